package app.game3;

import app.game4.GameButton;
import app.lobby.BasePopup;
import app.lottery.BetScreen2;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;

public class GameScreen extends BasePopup {
    public GameScreen(Game game, BaseScreen screen) {
        super(game, screen);
    }

    public static Label.LabelStyle style50, style40, style64Bold, style30Bold;
    public static BitmapFont font50, font40, font64Bold, font30Bold;

    public BetScreen2 menuPanel;

    public UserInfoPanel historyPanel;

    @Override
    public void build() {

        Actor bg = new Image(GameAssets.getInstance().xosoAtlas.findRegion("bg"));
        bg.D0(Game.designWidth, 1080);
        D0(bg.getWidth(), bg.getHeight());
        r0(P() / 2, D() / 2);
        P0(bg);

        Actor bang = new Image(GameAssets.getInstance().xosoAtlas.findRegion("bg_bang"));
        bang.setSize(bang.getWidth() * 2, bang.getHeight() * 2);
        P0(bang);
        bang.w0(P() / 2 - bang.getWidth() / 2, D() - bang.getHeight() - 20);

        // exit
        Actor exitBtn = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_exit")) {


            @Override
            public void onClick() {
                PacketSender.sendCode19();
                screen.close();
                menuPanel.resetState();
            }

        };
        P0(exitBtn);
        exitBtn.w0(15, D() - exitBtn.getHeight() - 15);

        font50 = new BitmapFont(context.platform.U().a("fontkaraoke/fontgame/font50.fnt"), context.platform.U().a("fontkaraoke/fontgame/font50.png"), false);
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        font50.getRegion().getTexture().setFilter(filter, filter);
        font50.getData().markupEnabled = true;

        font40 = new BitmapFont(context.platform.U().a("fontkaraoke/fontgame/font40.fnt"), context.platform.U().a("fontkaraoke/fontgame/font40.png"), false);
        font40.getRegion().getTexture().setFilter(filter, filter);
        font40.getData().markupEnabled = true;

        font64Bold = new BitmapFont(context.platform.U().a("fontkaraoke/fontgame/font64Bold.fnt"), context.platform.U().a("fontkaraoke/fontgame/font64Bold.png"), false);
        font64Bold.getRegion().getTexture().setFilter(filter, filter);
        font64Bold.getData().markupEnabled = true;

        font30Bold = new BitmapFont(context.platform.U().a("fontkaraoke/fontgame/font30Bold.fnt"), context.platform.U().a("fontkaraoke/fontgame/font30Bold.png"), false);
        font30Bold.getRegion().getTexture().setFilter(filter, filter);
        font30Bold.getData().markupEnabled = true;

        style50 = new Label.LabelStyle(font50, null);
        style40 = new Label.LabelStyle(font40, null);
        style64Bold = new Label.LabelStyle(font64Bold, null);
        style30Bold = new Label.LabelStyle(font30Bold, null);

        P0(historyPanel = new UserInfoPanel());
        historyPanel.w0(exitBtn.getX(16) + 10, D() - historyPanel.getHeight());


        P0(menuPanel = new BetScreen2(this));
        menuPanel.setPosition(bang.getX(1) - menuPanel.getWidth() / 2 - 15, bang.getY() + 45);

    }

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
        onHide();
    }

    @Override
    public void onHide() {
        super.onHide();
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                GameScreen.this.historyPanel.refreshInfo();
            }
        });
    }
}
