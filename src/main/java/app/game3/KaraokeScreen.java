/*
 * Runs a libGDX karaoke game: create() reads the saved language, loads data assets, starts the
 * network Scene, works out a design resolution from the screen's aspect ratio, and loads three
 * backgrounds and a logo before showing a LoadingScreen. Each frame, render() clears the buffer,
 * draws the background Image, then renders the active screen on top. Three AssetManagers load
 * resources: fangLoader and assetLoader read from zip archives, and a background thread polls
 * preloadLoader until it finishes. Values such as designWidth, loadState and offsetX are public
 * statics shared with other classes, and dispose() releases what create and the load methods made.
 */
package app.game3;

import app.fenrilio.Link;
import app.fenrilio.ServerEntry;
import app.fenrilio.StatsRecord;
import app.cardtable.ActionEvent;
import app.cardtable.ActionListener;
import app.cardtable.EditableText;
import app.game.GameScreen3;
import app.game.LoadingScreen;
import app.game.ResourcePair;
import app.game.TextField;
import app.game2.ResourceLoader;
import app.game4.ScoreEntry;
import app.net.Scene;
import app.screens.ZipAssetSource;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;

public class KaraokeScreen extends Game implements ActionEvent {

	public static int designWidth = 1920;
	public static int designHeight = 1080;
	public static boolean paused = false;

	public static Texture logoTexture;

	/**
	 * Default language index, replaced in create by the saved "language" preference when one
	 * exists.
	 */
	public static int loadState = 1;
	
	/**
	 * Set in create to 80 when the design width exceeds 1920 (wider than 16:9), otherwise 0.
	 */
	public static float offsetX = 0.0f;

	public com.badlogic.gdx.assets.AssetManager fangLoader;
	public com.badlogic.gdx.assets.AssetManager preloadLoader;
	public com.badlogic.gdx.assets.AssetManager assetLoader;

	public AppSettings session;
	public GameScreen3 hud;

	public String title;
	public String label;

	public Scene scene;

	SpriteBatch batch;

	public TextureRegionDrawable bgSprite;
	public TextureRegionDrawable bgSprite2;
	public TextureRegionDrawable bgSprite3;
	public Image stage;

	public ResourcePair screenManager;

	private float scale;

	ActionListener listener;
	EditableText screen;

	public static int frameCount = 0;
	
	public int state = -1;

	public ArrayList<StatsRecord> songs = new ArrayList<StatsRecord>();
	public ArrayList<ScoreEntry> items = new ArrayList<ScoreEntry>();
	public byte mode = -1;

	public ArrayList<ServerEntry> rankingEntries = new ArrayList<ServerEntry>();

	public String name = "";

	public ArrayList<Placeholder> tracks = new ArrayList<Placeholder>();

	public ServerApi game;
	
	public KaraokeScreen(ServerApi game) {
		super();
		this.game = game;
	}

	@Override
	public void dispose() {
		// The background textures and logo are disposed only when batch was created; the managers
		// stay null if their zip failed to open, hence the separate checks.
		ServerConnection.getInstance().reset();
		super.dispose();
		if (batch != null) {
			batch.dispose();
			bgSprite.getRegion().getTexture().dispose();
			bgSprite2.getRegion().getTexture().dispose();
			bgSprite3.getRegion().getTexture().dispose();
			logoTexture.dispose();
		}
		if (fangLoader != null) {
			fangLoader.dispose();
		}
		if (preloadLoader != null) {
			preloadLoader.dispose();
		}
		if (assetLoader != null) {
			assetLoader.dispose();
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (screen != null) {
			// Backgrounding the app clears the text field and pauses the HUD's current layer, if
			// there is one.
			screen.clearText();
		}
		if (hud != null && hud.currentLayer != null) {
			hud.currentLayer.pauseGame();
		}
	}

	@Override
	public void create() {
		// Fills tracks before anything else runs.
		createTracks();
		
		session = new AppSettings();
		loadState = Gdx.app.getPreferences("fang88.pref").getInteger("language", loadState);
		ResourceLoader.assetsReady = false;
		ResourceLoader.resourcesChecked = false;
		frameCount = 0;

		ResourceLoader.loadDataAssets(this);

		Link.current = session.getIp();

		scene = new Scene(this);
		scene.init();

		designWidth = (int) getDesignWidth();
		designHeight = (int) getDesignHeight();

		// realRatio reduces scale to width / 1920: a 2400x1080 screen gives realRatio 864 and
		// scale 1080 / 864 = 1.25.
		float realRatio = ((float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth()) * 1920;

		scale = ((float) Gdx.graphics.getHeight()) / realRatio;

		offsetX = KaraokeScreen.designWidth > 1920 ? 80 : 0;

		// Gdx.app.exit() only queues the exit, so the rest of create still runs.
		if (!ResourceLoader.packageName.equals(name)) {
			Gdx.app.exit();
		}
		batch = new SpriteBatch();

		Texture texture = new Texture(Gdx.files.local("TamTam/data/bg/background.png"));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		Texture textureBg = new Texture(Gdx.files.local("TamTam/data/bg/background2.png"));
		textureBg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		Texture textureBg3 = new Texture(Gdx.files.local("TamTam/data/bg/background4.png"));
		textureBg3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		TextureRegion region = new TextureRegion(texture);
		TextureRegion regionBg2 = new TextureRegion(textureBg);
		TextureRegion regionBg3 = new TextureRegion(textureBg3);

		bgSprite = new TextureRegionDrawable(region);
		bgSprite2 = new TextureRegionDrawable(regionBg2);
		bgSprite3 = new TextureRegionDrawable(regionBg3);

		stage = new Image(bgSprite);
		stage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		logoTexture = new Texture(Gdx.files.local("TamTam/data/Logo.png"));
		logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		LoadingScreen screen = new LoadingScreen(this);
		setScreen(screen);

	}

	@Override
	public void render() {

		try {
			// If the GL20 clear throws, the fallback clears through Gdx.gl to opaque black, and a
			// second failure is ignored.
			Gdx.graphics.getGL20().glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			// clear colour and depth buffers
			Gdx.graphics.getGL20().glClear(16640);
		} catch (Exception e) {
			try {
				Gdx.gl.glClearColor(0, 0, 0, 1);
				// clear colour buffer only
				Gdx.gl.glClear(16384);
			} catch (Exception e2) {
			}
		}

		// The background is drawn before super.render() so the current screen paints over it.
		batch.begin();
		stage.draw(batch, 1.0f);
		batch.end();
		super.render();

	}

	public void syncPlayback(float position, boolean isPlaying) {
		if (isPlaying) {
			// The playback position is turned into a keyboard height in design units: position 300
			// at scale 1.25 gives 240 + 60 = 300.
			TextField.keyboardHeight = (int) (position / scale) + 60;
            if (hud != null && hud.currentLayer != null) {
                hud.currentLayer.resumeGame();
            }
        } else if (hud != null && hud.currentLayer != null) {
            hud.currentLayer.pauseGame();
        }
	}

	public float getDesignHeight() {
		float screenRatio = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
		// Screens at least about 16:9 wide (within 0.01) keep a height of 1080; narrower ones keep
		// a width of 1920, so 4:3 gives 1920 / 1.333 = 1440.
		if ((screenRatio > 1.7777778f) || (Math.abs(screenRatio - 1.7777778f) < 0.01f)) {
			return 1080;
		}
		return 1920 / screenRatio;
	}

	public float getDesignWidth() {
		float screenRatio = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
		// Widens the design width on wide screens: 2400x1080 has a ratio of 2.222, giving 1080 *
		// 2.222 = 2400.
		if ((screenRatio > 1.7777778f) || (Math.abs(screenRatio - 1.7777778f) < 0.01f)) {
			return 1080 * screenRatio;
		}
		return 1920;
	}

	public void createTracks() {
		// Appends five new Placeholder entries, one per pass for i = 1 to 5.
		for (int i = 1; i <= 5; i++) {
			Placeholder data = new Placeholder();
			String trackName = "karaoke0" + i;
			tracks.add(data);
		}
	}

	public void loadPreAssets() {
		try {

			ZipFile preasetsZip = new ZipFile(Gdx.files.local("TamTam/preassets.zip").file());
			ZipAssetSource source = new ZipAssetSource(preasetsZip);
			// preloadLoader resolves internal files, while assetLoader reads from preassets.zip;
			// if the zip fails to open, both stay null and the error is only printed.
			preloadLoader = new com.badlogic.gdx.assets.AssetManager(new InternalFileHandleResolver());
			assetLoader = new com.badlogic.gdx.assets.AssetManager(source);

			GameAssets.getInstance().queueSoundAssets(preloadLoader);
			GameAssets.getInstance().queueKaraokeAssets(assetLoader);

			// The wait runs on its own thread so polling never blocks the render loop.
			new Thread(new AssetWaiter()).start();

		} catch (ZipException e2) {

			e2.printStackTrace();
		} catch (IOException e2) {

			e2.printStackTrace();
		}

	}

	// polls the preload assets until they are loaded, then hands them on
	class AssetWaiter implements Runnable {

		@Override
		public void run() {

			// update() returns true once every queued asset is loaded; the thread sleeps 20 ms
			// between polls.
			while (!preloadLoader.update()) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			GameAssets.getInstance().loadSoundAssets(preloadLoader);
		}

	}

	public void loadFangAssets() {

		try {
			// Only queues the main atlases; on a zip error fangLoader stays null.
			ZipFile uiZip88 = new ZipFile(Gdx.files.local("TamTam/fang88.zip").file());
			ZipAssetSource source = new ZipAssetSource(uiZip88);
			fangLoader = new com.badlogic.gdx.assets.AssetManager(source);
			GameAssets.getInstance().queueMainAtlases(fangLoader);

		} catch (ZipException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

	}

	public void setScreenManager(ResourcePair screenManager) {
		this.screenManager = screenManager;
		// The pair's first element becomes the listener and is notified at once with this game;
		// the second becomes the text field that pause() clears.
		listener = this.screenManager.getFirst();
		if (listener != null) {
			listener.onAction(this);
		}
		screen = this.screenManager.getSecond();
	}

}
