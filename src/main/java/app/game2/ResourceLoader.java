package app.game2;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;

/**
 * Opens the resource archives. KaraokeScreen clears assetsReady and resourcesChecked before
 * loadDataAssets; LoadingScreen starts the sound thread and follows assetLoader only while
 * assetsReady is set, and GameScreen3 sets resourcesChecked once its scenes are built.
 */
public class ResourceLoader {
    /**
     * The program's own package name. KaraokeScreen exits unless the launcher gave this name.
     */
    public static final String packageName = "app";

    public static boolean assetsReady = false;
    public static boolean resourcesChecked = false;
    public static boolean dataStale = false;
    public static boolean preassetsStale = false;

    /**
     * Opens fang88.zip, whose loader holds the main atlases.
     */
    public static void loadDataAssets(KaraokeScreen game) {
        game.loadFangAssets();
    }

    /**
     * Opens preassets.zip. loadPreAssets starts the thread that loads the sounds and queues the
     * karaoke atlas and fonts into assetLoader. If the archive could not be opened, assetLoader
     * stays null and assetsReady stays false.
     */
    public static void startSoundThread(KaraokeScreen game) {
        game.loadPreAssets();
        assetsReady = game.assetLoader != null;
    }

    /**
     * LoadingScreen calls this after assetLoader failed and was cleared, with preassetsStale set.
     * The preassets are queued again, so loading restarts from zero.
     */
    public static void loadSoundAssets(KaraokeScreen game) {
        if (preassetsStale) {
            GameAssets.getInstance().queueKaraokeAssets(game.assetLoader);
        }
    }
}
