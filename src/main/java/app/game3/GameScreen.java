package app.game3;

import app.game4.GameButton;
import app.lobby.BasePopup;
import app.lottery.BetScreen2;
import app.net.PacketSender;

public class GameScreen extends BasePopup {
    public GameScreen(Game game, BaseScreen screen) {
        super(game, screen);
    }

    public static u1.j_2.a_2 style50, style40, style64Bold, style30Bold;
    public static c1.b_2 font50, font40, font64Bold, font30Bold;

    public BetScreen2 menuPanel;

    public UserInfoPanel historyPanel;

    @Override
    public void build() {

        s1.b_2 bg = new u1.g_2(GameAssets.getInstance().xosoAtlas.u("bg"));
        bg.D0(Game.designWidth, 1080);
        D0(bg.P(), bg.D());
        r0(P() / 2, D() / 2);
        P0(bg);

        s1.b_2 bang = new u1.g_2(GameAssets.getInstance().xosoAtlas.u("bg_bang"));
        bang.D0(bang.P() * 2, bang.D() * 2);
        P0(bang);
        bang.w0(P() / 2 - bang.P() / 2, D() - bang.D() - 20);

        // exit
        s1.b_2 exitBtn = new GameButton(GameAssets.getInstance().xosoAtlas.u("btn_exit")) {


            @Override
            public void onClick() {
                PacketSender.sendCode19();
                screen.close();
                menuPanel.resetState();
            }

        };
        P0(exitBtn);
        exitBtn.w0(15, D() - exitBtn.D() - 15);

        font50 = new c1.b_2(context.platform.U().a("fontkaraoke/fontgame/font50.fnt"), context.platform.U().a("fontkaraoke/fontgame/font50.png"), false);
        b1.m_2.b_2 filter = b1.m_2.b_2.Linear;
        font50.P().f().P(filter, filter);
        font50.G().q = true;

        font40 = new c1.b_2(context.platform.U().a("fontkaraoke/fontgame/font40.fnt"), context.platform.U().a("fontkaraoke/fontgame/font40.png"), false);
        font40.P().f().P(filter, filter);
        font40.G().q = true;

        font64Bold = new c1.b_2(context.platform.U().a("fontkaraoke/fontgame/font64Bold.fnt"), context.platform.U().a("fontkaraoke/fontgame/font64Bold.png"), false);
        font64Bold.P().f().P(filter, filter);
        font64Bold.G().q = true;

        font30Bold = new c1.b_2(context.platform.U().a("fontkaraoke/fontgame/font30Bold.fnt"), context.platform.U().a("fontkaraoke/fontgame/font30Bold.png"), false);
        font30Bold.P().f().P(filter, filter);
        font30Bold.G().q = true;

        style50 = new u1.j_2.a_2(font50, null);
        style40 = new u1.j_2.a_2(font40, null);
        style64Bold = new u1.j_2.a_2(font64Bold, null);
        style30Bold = new u1.j_2.a_2(font30Bold, null);

        P0(historyPanel = new UserInfoPanel());
        historyPanel.w0(exitBtn.R(16) + 10, D() - historyPanel.D());


        P0(menuPanel = new BetScreen2(this));
        menuPanel.w0(bang.R(1) - menuPanel.P() / 2 - 15, bang.S() + 45);

    }

    private void setBoardVisible(int i) {
        if (i != 0) {
            if (i != 1) {
                return;
            }
            menuPanel.G0(false);
            return;
        }
        menuPanel.G0(true);
    }

    public void refreshBoard(int i) {
        setBoardVisible(i);
        onHide();
    }

    @Override
    public void onHide() {
        super.onHide();
        t0.i_2.a.s(new Runnable() {
            @Override
            public void run() {
                GameScreen.this.historyPanel.refreshInfo();
            }
        });
    }
}
