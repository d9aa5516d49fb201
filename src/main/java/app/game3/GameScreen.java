/*
 * Full-screen lottery popup: a background, a board image, an exit button, a history panel and a
 * menu panel placed on the board. build also loads four markup-enabled bitmap fonts and stores
 * them, with label styles, in static fields that other panels such as BetSelectPanel read. Each
 * call to build replaces those statics. onHide, which refreshBoard also calls, schedules a history
 * refresh for the next frame.
 */
package app.game3;

import app.game4.GameButton;
import app.lobby.PopupContent;
import app.lottery.BetScreen2;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;

public class GameScreen extends PopupContent {
    public GameScreen(KaraokeScreen game, BasePopup screen) {
        super(game, screen);
    }

    /**
     * Static styles are shared by all instances and only exist after build has run; code that
     * reads them earlier gets null.
     */
    public static Label.LabelStyle style50, style40, style64Bold, style30Bold;
    public static BitmapFont font50, font40, font64Bold, font30Bold;

    public BetScreen2 menuPanel;

    public UserInfoPanel historyPanel;

    @Override
    public void build() {

        Actor bg = new Image(GameAssets.getInstance().xosoAtlas.findRegion("bg"));
        // The popup is the design width by 1080, and its centred origin makes it scale around the
        // middle.
        bg.setSize(KaraokeScreen.designWidth, 1080);
        setSize(bg.getWidth(), bg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
        addActor(bg);

        Actor bang = new Image(GameAssets.getInstance().xosoAtlas.findRegion("bg_bang"));
        // The board image is drawn at twice its region size, centred horizontally, with its top 20
        // units below the popup's top.
        bang.setSize(bang.getWidth() * 2, bang.getHeight() * 2);
        addActor(bang);
        bang.setPosition(getWidth() / 2 - bang.getWidth() / 2, getHeight() - bang.getHeight() - 20);

        // exit
        Actor exitBtn = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_exit")) {


            @Override
            public void onClick() {
                // Sends code 19 first, then closes the popup, then resets the menu panel's state.
                PacketSender.sendCode19();
                screen.close();
                menuPanel.resetState();
            }

        };
        addActor(exitBtn);
        exitBtn.setPosition(15, getHeight() - exitBtn.getHeight() - 15);

        font50 = new BitmapFont(context.assetLoader.getFileHandleResolver().resolve("fontkaraoke/fontgame/font50.fnt"), context.assetLoader.getFileHandleResolver().resolve("fontkaraoke/fontgame/font50.png"), false);
        // Linear filtering keeps the text smooth when the fonts are drawn at scaled sizes.
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        font50.getRegion().getTexture().setFilter(filter, filter);
        // Markup lets labels use colour tags such as [ORANGE] and [WHITE] in their text.
        font50.getData().markupEnabled = true;

        font40 = new BitmapFont(context.assetLoader.getFileHandleResolver().resolve("fontkaraoke/fontgame/font40.fnt"), context.assetLoader.getFileHandleResolver().resolve("fontkaraoke/fontgame/font40.png"), false);
        font40.getRegion().getTexture().setFilter(filter, filter);
        font40.getData().markupEnabled = true;

        font64Bold = new BitmapFont(context.assetLoader.getFileHandleResolver().resolve("fontkaraoke/fontgame/font64Bold.fnt"), context.assetLoader.getFileHandleResolver().resolve("fontkaraoke/fontgame/font64Bold.png"), false);
        font64Bold.getRegion().getTexture().setFilter(filter, filter);
        font64Bold.getData().markupEnabled = true;

        font30Bold = new BitmapFont(context.assetLoader.getFileHandleResolver().resolve("fontkaraoke/fontgame/font30Bold.fnt"), context.assetLoader.getFileHandleResolver().resolve("fontkaraoke/fontgame/font30Bold.png"), false);
        font30Bold.getRegion().getTexture().setFilter(filter, filter);
        font30Bold.getData().markupEnabled = true;

        // A null colour means the label's own colour is used.
        style50 = new Label.LabelStyle(font50, null);
        style40 = new Label.LabelStyle(font40, null);
        style64Bold = new Label.LabelStyle(font64Bold, null);
        style30Bold = new Label.LabelStyle(font30Bold, null);

        addActor(historyPanel = new UserInfoPanel());
        // Placed just right of the exit button (getX(16) is its right edge) and pinned to the
        // popup's top.
        historyPanel.setPosition(exitBtn.getX(16) + 10, getHeight() - historyPanel.getHeight());


        addActor(menuPanel = new BetScreen2(this));
        // getX(1) is the board's centre x, so the menu is centred on the board, 15 units further
        // left and 45 above its bottom.
        menuPanel.setPosition(bang.getX(1) - menuPanel.getWidth() / 2 - 15, bang.getY() + 45);

    }

    /**
     * 0 shows the menu panel, 1 hides it, and any other value changes nothing.
     */
    private void setBoardVisible(int i) {
        if (i != 0) {
            if (i != 1) {
                return;
            }
            menuPanel.setVisible(false);
            return;
        }
        menuPanel.setVisible(true);
    }

    public void refreshBoard(int i) {
        setBoardVisible(i);
        // onHide is called here only for its deferred history refresh; the popup itself stays
        // where it is.
        onHide();
    }

    @Override
    public void onHide() {
        super.onHide();
        // postRunnable runs the refresh on the render thread at the start of the next frame, not
        // during this call.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                GameScreen.this.historyPanel.refreshInfo();
            }
        });
    }
}
