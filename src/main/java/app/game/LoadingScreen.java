/*
 * Shows the startup loading screen: a logo, a progress bar whose fill and tip follow the asset
 * loader, a percentage label, and a timed toast for connection or maintenance messages. The
 * constructor builds every actor on one Stage. preRender draws the stage and, once connected and
 * ResourceLoader reports assets ready, eases the bar toward the loader's progress and pumps the
 * loader. When progress passes 0.99, it starts the game once, guarded by started, and afterwards
 * shows a frame-count check instead. show and resume re-read the connection state and toggle the
 * toast.
 */
package app.game;

import app.fenrilio.Link;
import app.game2.ResourceLoader;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LoadingScreen extends BaseScreen
{
    public Texture logoTexture;
    public Texture spinnerTexture;

    /**
     * Displayed progress in the range 0..1, eased toward the loader's real progress rather than
     * copied from it.
     */
    float progress = 0.0F;

    private Stage stage;
    Image spinner;
    Image barTip;
    Label percentLabel;
    /**
     * Guards the one-time hand-off when loading completes; resume clears it so the hand-off can
     * run again.
     */
    boolean started = false;
    private Image toastBg;
    private Label messageLabel;
    /**
     * Gates all loading work in preRender; show and resume refresh it from the game's connection
     * state.
     */
    public boolean connected;

    public LoadingScreen(KaraokeScreen game)
    {
        super(game);


        this.logoTexture = new Texture(Gdx.files.internal("TamTam/data/loading/loading.png"));
        this.logoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        this.spinnerTexture = new Texture(Gdx.files.internal("TamTam/data/loading/loading2.png"));
        this.spinnerTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Sound loading starts before the stage exists; preRender separately waits for
        // ResourceLoader.assetsReady before touching the asset loader.
        ResourceLoader.startSoundThread(game);

        this.stage = new Stage(this.viewport);
        GameState.getInstance().engine = game;



        Actor logo = new Image(KaraokeScreen.logoTexture);
        logo.setOrigin(1);
        logo.setPosition(KaraokeScreen.designWidth / 2 - logo.getWidth() / 2.0F, KaraokeScreen.designHeight / 2 - logo.getHeight() / 2.0F + 120.0F);
        this.stage.addActor(logo);
    	// logoTexture is stretched to the full design width and pinned to the top edge, serving as
    	// the track of the progress bar.
    	Actor bar = new Image(this.logoTexture);
        bar.setSize((float) KaraokeScreen.designWidth, bar.getHeight());
        bar.setPosition(KaraokeScreen.designWidth / 2 - bar.getWidth() / 2.0F, (float) KaraokeScreen.designHeight - bar.getHeight());
        this.stage.addActor(bar);

        // Nine-patch with 30-pixel left and right borders, so its ends are not stretched when
        // preRender widens it; it stays hidden until progress starts.
        NinePatch barPatch = new NinePatch(this.spinnerTexture, 30, 30, 0, 0);
        this.spinner = new Image(barPatch);
        // Starts at the bar's left edge and is vertically centred on it (Align.center = 1).
        this.spinner.setPosition(bar.getX(), bar.getY(1) - this.spinner.getHeight() / 2.0F);
        this.spinner.setVisible(false);
        this.stage.addActor(this.spinner);

        Texture tipTexture = new Texture(Gdx.files.internal("TamTam/data/loading/loading3.png"));
        tipTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.barTip = new Image(tipTexture);
        this.barTip.setOrigin(1);
        this.stage.addActor(this.barTip);
        // The tip is centred on the fill's right edge (Align.right = 16); preRender repeats this
        // placement each frame so the tip follows the fill.
        this.barTip.setPosition(this.spinner.getX(16) - this.barTip.getWidth() / 2.0F, this.spinner.getY(1) - this.barTip.getHeight() / 2.0F);

        BitmapFont font = new BitmapFont(Gdx.files.internal("TamTam/data/font/fontloaibai.fnt"), false);
        font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        LabelStyle style = new LabelStyle(font, Color.WHITE);
        this.percentLabel = new Label("Loading 0%...", style);
        // Bar-sized but placed at y = 50, so the centred text sits low on screen.
        this.percentLabel.setSize(bar.getWidth(), bar.getHeight());
        this.percentLabel.setTouchable(Touchable.disabled);
        this.percentLabel.setAlignment(1);
        this.percentLabel.setPosition(bar.getX(), 50.0F);
        this.stage.addActor(this.percentLabel);

        Texture toastTexture = new Texture(Gdx.files.internal("TamTam/data/loading/bgtoast.png"));
        toastTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.toastBg = new Image(toastTexture);
        this.toastBg.setVisible(false);
        this.toastBg.setPosition((float)(KaraokeScreen.designWidth / 2) - this.toastBg.getWidth() / 2.0F, 200.0F);
        this.toastBg.setColor(Color.BLACK);
        this.stage.addActor(this.toastBg);
        // Reuses percentLabel's style, so both labels share one BitmapFont.
        this.messageLabel = new Label("No Internet Connection", style);
        this.messageLabel.setSize(this.toastBg.getWidth(), this.toastBg.getHeight());
        this.messageLabel.setTouchable(Touchable.disabled);
        this.messageLabel.setAlignment(1);
        this.messageLabel.setPosition(this.toastBg.getX(), this.toastBg.getY());
        this.messageLabel.setVisible(false);
        this.stage.addActor(this.messageLabel);
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void show()
    {
        // When offline, the toast appears at once and hides itself after 10 seconds.
        this.connected = this.engine.game.isConnected();
        this.showNoConnection(this.connected);
    }

    @Override
    public void resume()
    {
        // Clearing started lets the completion hand-off in preRender run again after a resume.
        this.started = false;
        this.connected = this.engine.game.isConnected();
        this.showNoConnection(this.connected);
    }

    @Override
    public void hide()
    {
    }

    @Override
    public void dispose()
    {
        // Frees the stage and the textures created in the constructor. The tip and toast textures
        // are reached through their images' drawables, and one font dispose covers both labels
        // because they share it.
        this.stage.dispose();
        this.logoTexture.dispose();
        this.spinnerTexture.dispose();
        ((TextureRegionDrawable) this.barTip.getDrawable()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) this.toastBg.getDrawable()).getRegion().getTexture().dispose();
        this.percentLabel.getStyle().font.dispose();
    }


    @Override
    protected void draw(float delta)
    {
        // Only advances actions; drawing happens in preRender, so the toast timers tick here.
        this.stage.act();
    }

    @Override
    protected void preRender(float delta)
    {
        super.preRender(delta);
        this.stage.draw();

        if (this.connected && ResourceLoader.assetsReady)
        {
            // Interpolation.linear gives progress + (target - progress) * 0.1. For example, 0.5
            // toward 1.0 becomes 0.55, so the bar closes a tenth of the gap each frame and slows
            // near the target.
            this.progress = Interpolation.linear.apply(this.progress, this.engine.assetLoader.getProgress(), 0.1F);
            // Maps progress 0..1 onto the full design width.
            this.spinner.setWidth((float) KaraokeScreen.designWidth * this.progress);
            this.barTip.setX(this.spinner.getX(16) - this.barTip.getWidth() / 2.0F);
            if (!this.spinner.isVisible())
            {
                this.spinner.setVisible(true);
            }

            try
            {
                // Loads the next queued asset. On failure, everything queued is discarded, the bar
                // resets to 0, preassetsStale is set and sound loading restarts.
                this.engine.assetLoader.update();
            }
            catch (Exception ex) {
                engine.assetLoader.clear();
                this.progress = 0.0F;
                ResourceLoader.preassetsStale = true;
                ResourceLoader.loadSoundAssets(engine);
                ex.printStackTrace();
            }

            // Shows the eased value truncated, not the loader's value: 0.555 prints 55%.
            this.percentLabel.setText("Loading " + (int)(this.progress * 100.0F) + "%...");
            // The easing only creeps toward 1, so the check uses 0.99 rather than waiting for
            // exactly 1.
            if (this.progress > 0.99F)
            {
                if (!this.started)
                {
                    // Hand-off sequence: the session id is copied to Link, karaoke assets are
                    // queued on the same loader, the HUD is created, and the game connects.
                    Link.sessionId = this.engine.session.getSessionId();
                    GameAssets.getInstance().loadKaraokeAssets(this.engine.assetLoader);
                    this.engine.hud = new GameScreen3(this.engine);
                    this.started = true;
                    this.engine.game.connect();

                }
                else
                {
                    // frameCount is shown as a percent and drives the fill width in integer
                    // arithmetic: 50 gives 50 * 910 / 100 + 40 = 495 pixels.
                    this.percentLabel.setText("Check resource... " + KaraokeScreen.frameCount + "%");
                    this.spinner.setWidth((float)(KaraokeScreen.frameCount * 910 / 100 + 40));
                    this.barTip.setX(this.spinner.getX(16) - this.barTip.getWidth() / 2.0F);
                }


            }
        }

    }

    /**
     * Same toast as showNoConnection, but with the maintenance text and a 50-second auto-hide;
     * online hides the toast and shows the percent label. Each offline call queues another delayed
     * hide on toastBg without clearing earlier ones.
     */
    public void showServerMaintenance(boolean online)
    {
        this.messageLabel.setText("Server Maintenance");
        if (online)
        {
            this.percentLabel.setVisible(true);
            this.messageLabel.setVisible(false);
            this.toastBg.setVisible(false);
        }
        else
        {
            this.toastBg.setVisible(true);
            this.messageLabel.setVisible(true);
            // The inner Action returns true, so it runs once and ends the sequence.
            this.toastBg.addAction(Actions.sequence(Actions.delay(50.0F), new Action()
            {
                @Override
                public boolean act(float delta)
                {
                    LoadingScreen.this.messageLabel.setVisible(false);
                    LoadingScreen.this.toastBg.setVisible(false);
                    return true;
                }
            }));
        }

    }

    /**
     * The text is set before the branch, so the online path also leaves it ready for a later
     * offline call.
     */
    public void showNoConnection(boolean online)
    {
        this.messageLabel.setText("No Internet Connection");
        if (online)
        {
            this.percentLabel.setVisible(true);
            this.messageLabel.setVisible(false);
            this.toastBg.setVisible(false);
        }
        else
        {
            this.toastBg.setVisible(true);
            this.messageLabel.setVisible(true);
            this.toastBg.addAction(Actions.sequence(Actions.delay(10.0F), new Action()
            {
                @Override
                public boolean act(float delta)
                {
                    LoadingScreen.this.messageLabel.setVisible(false);
                    LoadingScreen.this.toastBg.setVisible(false);
                    return true;
                }
            }));
        }

    }
}
