package app;

import app.game3.KaraokeScreen;
import com.badlogic.gdx.Gdx;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program once for the whole test run, as DesktopLauncher.main does, in a window under
 * the X display the tests run in, and runs test code on its render thread.
 */
final class GameRun {
    private static KaraokeScreen game;

    static synchronized KaraokeScreen start() throws Exception {
        if (game == null) {
            Thread thread = new Thread(() -> DesktopLauncher.main(new String[0]));
            thread.setDaemon(true);
            thread.start();
            long end = System.currentTimeMillis() + 90000;
            while (game == null && System.currentTimeMillis() < end) {
                Thread.sleep(200);
                if (Gdx.app == null || Gdx.graphics == null) continue;
                KaraokeScreen started = (KaraokeScreen) Gdx.app.getApplicationListener();
                if (onRender(() -> started.hud != null && started.getScreen() == started.hud)) game = started;
            }
        }
        return game;
    }

    static <T> T onRender(Callable<T> body) throws Exception {
        FutureTask<T> task = new FutureTask<>(body);
        Gdx.app.postRunnable(task);
        return task.get(30, TimeUnit.SECONDS);
    }
}
