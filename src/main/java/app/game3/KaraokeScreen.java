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
import b1.m_2;
import c1.l_2;
import c1.n_2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import t0.h_2;
import t0.i_2;
import app.prefs.e_2;
import u1.g_2;
import v1.p_2;
import w0.a_2;

public class KaraokeScreen extends h_2 implements ActionEvent {

	public static int designWidth = 1920;
	public static int designHeight = 1080;
	public static boolean paused = false;

	public static m_2 logoTexture;

	public static int loadState = 1;
	
	public static float offsetX = 0.0f;

	public e_2 fangLoader;
	public e_2 preloadLoader;
	public e_2 assetLoader;

	public GameSession session;
	public GameScreen3 hud;

	public String title;
	public String label;

	public Scene scene;

	l_2 batch;

	public p_2 bgSprite;
	public p_2 bgSprite2;
	public p_2 bgSprite3;
	public g_2 stage;

	public ResourcePair screenManager;

	private float scale;

	ActionListener listener;
	EditableText screen;

	public static int frameCount = 0;
	
	public int state = -1;

	public ArrayList<StatsRecord> songs = new ArrayList<StatsRecord>();
	public ArrayList<ScoreEntry> items = new ArrayList<ScoreEntry>();
	public byte mode = -1;

	public ArrayList<ServerEntry> notes = new ArrayList<ServerEntry>();

	public String name = "";

	public ArrayList<KaraokeTrack> tracks = new ArrayList<KaraokeTrack>();

	public ActionButton game;
	
	public KaraokeScreen(ActionButton game) {
		super();
		this.game = game;
	}

	@Override
	public void a() {
		ServerConnection.getInstance().reset();
		super.a();
	}

	@Override
	public void b() {
		super.b();
		if (screen != null) {
			screen.clearText();
		}
		if (hud != null && hud.currentLayer != null) {
			hud.currentLayer.pauseGame();
		}
	}

	@Override
	public void f() {
		// Each call appends five more tracks without clearing the list, so repeated f() calls
		// accumulate them.
		createTracks();
		
		session = new GameSession();
		// Both flags are reset before loadDataAssets, so every entry to f() runs the checks again.
		ResourceLoader.assetsReady = false;
		ResourceLoader.resourcesChecked = false;
		frameCount = 0;

		ResourceLoader.loadDataAssets(this);

		Link.current = session.getCurrent();

		scene = new Scene(this);
		scene.init();

		designWidth = (int) getDesignWidth();
		designHeight = (int) getDesignHeight();

		// This reduces to scale = i_2.b.a() / 1920, so a value of 3840 gives 2.0; syncPlayback
		// divides by it and needs f() to have run first.
		float realRatio = ((float) i_2.b.b() / i_2.b.a()) * 1920;

		scale = ((float) i_2.b.b()) / realRatio;

		// This reads designWidth, so it must stay after the assignment above.
		offsetX = KaraokeScreen.designWidth > 1920 ? 80 : 0;

		if (!ResourceLoader.packageName.equals(name)) {
			i_2.a.i();
		}
		batch = new l_2();

		m_2 texture = new m_2(i_2.e.f("TamTam/data/bg/background.png"));
		texture.P(m_2.b_2.Linear, m_2.b_2.Linear);

		m_2 textureBg = new m_2(i_2.e.f("TamTam/data/bg/background2.png"));
		textureBg.P(m_2.b_2.Linear, m_2.b_2.Linear);

		m_2 textureBg3 = new m_2(i_2.e.f("TamTam/data/bg/background4.png"));
		textureBg3.P(m_2.b_2.Linear, m_2.b_2.Linear);

		n_2 region = new n_2(texture);
		n_2 regionBg2 = new n_2(textureBg);
		n_2 regionBg3 = new n_2(textureBg3);

		bgSprite = new p_2(region);
		bgSprite2 = new p_2(regionBg2);
		bgSprite3 = new p_2(regionBg3);

		stage = new g_2(bgSprite);
		stage.D0(i_2.b.a(), i_2.b.b());

		logoTexture = new m_2(i_2.e.f("TamTam/data/Logo.png"));
		logoTexture.P(m_2.b_2.Linear, m_2.b_2.Linear);

		LoadingScreen screen = new LoadingScreen(this);
		h(screen);

	}

	@Override
	public void g() {

		// If the first clear throws, the fallback clears only colour; any failure there is ignored
		// so drawing still goes ahead.
		try {
			i_2.b.f().g(0.0f, 0.0f, 0.0f, 0.0f);
			// clear colour and depth buffers
			i_2.b.f().d0(16640);
		} catch (Exception e) {
			try {
				i_2.g.g(0, 0, 0, 1);
				// clear colour buffer only
				i_2.g.d0(16384);
			} catch (Exception e2) {
			}
		}

		batch.s();
		stage.x(batch, 1.0f);
		batch.g();
		super.g();

	}

	public void syncPlayback(float position, boolean isPlaying) {
		if (isPlaying) {
			// This converts the position to design units by dividing by scale, then adds a fixed
			// 60.
			TextField.x0 = (int) (position / scale) + 60;
            if (hud != null && hud.currentLayer != null) {
                hud.currentLayer.resumeGame();
            }
        } else if (hud != null && hud.currentLayer != null) {
            hud.currentLayer.pauseGame();
        }
	}

	/**
	 * Within 0.01 of 16:9 or wider, the height is fixed at 1080; when narrower, the width is fixed
	 * at 1920 and the height grows, so 4:3 gives 1920 / 1.333 = 1440.
	 */
	public float getDesignHeight() {
		float screenRatio = (float) i_2.b.a() / i_2.b.b();
		if ((screenRatio > 1.7777778f) || (Math.abs(screenRatio - 1.7777778f) < 0.01f)) {
			return 1080;
		}
		return 1920 / screenRatio;
	}

	/**
	 * This mirrors getDesignHeight: a 2.222 ratio gives 1080 * 2.222 = 2400, and a narrower ratio
	 * always returns 1920.
	 */
	public float getDesignWidth() {
		float screenRatio = (float) i_2.b.a() / i_2.b.b();
		if ((screenRatio > 1.7777778f) || (Math.abs(screenRatio - 1.7777778f) < 0.01f)) {
			return 1080 * screenRatio;
		}
		return 1920;
	}

	public void createTracks() {
		for (int i = 1; i <= 5; i++) {
			KaraokeTrack data = new KaraokeTrack();
			String trackName = "karaoke0" + i;
			tracks.add(data);
		}
	}

	public void loadPreAssets() {
		try {

			// If the zip cannot be opened, no loaders are registered and no waiter thread starts.
			ZipFile preasetsZip = new ZipFile(i_2.e.f("TamTam/preassets.zip").f());
			ZipAssetSource source = new ZipAssetSource(preasetsZip);
			preloadLoader = new e_2(new a_2());
			assetLoader = new e_2(source);

			AssetManager.getInstance().setPreloadAssets(preloadLoader);
			AssetManager.getInstance().setGameAssets(assetLoader);

			// The waiter reads preloadLoader, so it must start only after the assignment above.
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

			// An interrupt is printed and the polling continues; the loop ends only when m0()
			// returns true.
			while (!preloadLoader.m0()) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			AssetManager.getInstance().onPreloadFinished(preloadLoader);
		}

	}

	public void loadFangAssets() {

		try {
			ZipFile uiZip88 = new ZipFile(i_2.e.f("TamTam/fang88.zip").f());
			ZipAssetSource source = new ZipAssetSource(uiZip88);
			fangLoader = new e_2(source);
			AssetManager.getInstance().setFangAssets(fangLoader);

		} catch (ZipException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

	}

	public void setScreenManager(ResourcePair screenManager) {
		this.screenManager = screenManager;
		listener = this.screenManager.getFirst();
		if (listener != null) {
			// The listener is notified before screen is assigned, so screen can still be null
			// during onAction.
			listener.onAction(this);
		}
		screen = this.screenManager.getSecond();
	}

}
