package app.cardtable;

import java.util.ArrayList;

import app.fenrilio.ServerEntry;
import app.game.AvatarLoader;
import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.BasePopup;

public class RankingPopup extends BasePopup {

    private u1.m_2 rankList;
    private u1.r_2 rankAdapter;

    public RankingPopup(KaraokeScreen screen, app.game3.BasePopup game) {
        super(screen, game);
    }

    u1.g_2 background;

    @Override
    public void build() {
        background = new u1.g_2(GameAssets.getInstance().popupPatch);
        background.D0(1413, 828);
        this.D0(background.P(), background.D());
        r0(this.P() / 2, this.D() / 2);

        u1.g_2 content_bg = new u1.g_2(GameAssets.getInstance().popupBgPatch);
        content_bg.D0(1356, 701);
        content_bg.w0(this.P() / 2 - content_bg.P() / 2, 25);

        u1.g_2 title_bg = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup_bg_title"));
        title_bg.w0(this.P() / 2 - title_bg.P()/ 2, this.D() - title_bg.D() + 40);
        u1.g_2 title_lb = new u1.g_2(GameAssets.getInstance().mainAtlas.u("txt_bangxephang"));

        GameButton button_close = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };

        title_lb.F0(s1.i_2.disabled);

        title_lb.x0(title_bg.R(1), title_bg.T(1) + 15, 1);

        button_close.w0(background.R(16) - button_close.P() / 2, background.T(2) - button_close.D() / 2 - 10);

        P0(background);
        P0(content_bg);
        P0(title_bg);
        P0(title_lb);
        P0(button_close);

        rankAdapter = new u1.r_2();
        rankAdapter.p1(1);
        rankList = new u1.m_2(rankAdapter);
        rankList.N1(true, false);
        rankList.D0(1250, 660);
        rankList.w0(background.R(1) - rankList.P() / 2, 50);
        P0(rankList);
    }

    @Override
    public void onHide() {
        super.onHide();

        // The list is rebuilt from context.rankingEntries inside a Runnable handed to t0.i_2.a.s,
        // not directly here.
        t0.i_2.a.s(new Runnable() {
            @Override
            public void run() {
                showRanking(context.rankingEntries);
            }
        });
    }

    /**
     * Needs build to have run first, since rankAdapter and rankList are created there. Each entry
     * adds one row, in list order.
     */
    public void showRanking(ArrayList<ServerEntry> res){

        rankAdapter.r();
        for(int i = 0;i < res.size(); i++){
            rankAdapter.m1(new RankingRow(res.get(i)));
            rankAdapter.F1();
        }
    }

    class RankingRow extends s1.e_2 {
        public RankingRow(ServerEntry m) {

            u1.g_2 background = new u1.g_2(GameAssets.getInstance().mainAtlas.u("btn_trongsuot"));
            // Rows take their size from rankList, so rankList must exist before any row is built.
            background.D0(rankList.P(), 120);

            this.D0(background.P(), background.D());

            this.P0(background);

            this.F0(s1.i_2.disabled);

            // The first five places use an icon, the rest show the number
            if (m.flags <= 5) {
                // Zero and negative values also take this branch and look up "top-" followed by
                // that value.
                u1.g_2 iconRank = new u1.g_2(GameAssets.getInstance().mainAtlas.u("top-" + m.flags));
                this.P0(iconRank);
                iconRank.w0(40 - iconRank.P() / 2, this.D() / 2 - iconRank.D() / 2);
            } else {
                u1.j_2 numberRank = new u1.j_2(m.flags + "",  GameAssets.getInstance().fontLoaiBaiLabel);
                numberRank.D0(51, 57);
                numberRank.W0(1);
                numberRank.w0(15, this.D() / 2 - numberRank.D() / 2);
                this.P0(numberRank);
            }

            u1.g_2 userFrame = new u1.g_2(GameAssets.getInstance().chipRegions[0]);
            // The frame already holds chipRegions[0] from construction, so any exception caught
            // below leaves that default frame.
            try {
                // The index path is used only for values below the array length other than -1. A
                // negative value other than -1 throws and falls to the outer catch.
                if (m.count < GameAssets.getInstance().chipRegions.length && m.count != -1) {
                    userFrame.S0(new v1.p_2(GameAssets.getInstance().chipRegions[m.count]));
                } else if (m.count == -1 && m.avatarUrl.length() > 0) {
                    try {
                        // A failed avatar load falls back to the default frame and keeps the row.
                        AvatarLoader.loadAvatar(null, m.avatarUrl, userFrame, m.playerName);
                    } catch (Exception e) {
                        userFrame.S0(new v1.p_2(GameAssets.getInstance().chipRegions[0]));
                        e.printStackTrace();
                    }
                } else {
                    // Reached for -1 with an empty avatarUrl and for values at or beyond the array
                    // length.
                    userFrame.S0(new v1.p_2(GameAssets.getInstance().chipRegions[0]));
                }
            }
           catch (Exception e) {e.printStackTrace();}

            userFrame.D0(100,100);
            userFrame.w0(100,  this.D() / 2 - userFrame.D() / 2 - 3);

            this.P0(userFrame);

            u1.j_2 userNameLabel = new u1.j_2(m.playerName,  GameAssets.getInstance().fontLoaiBaiLabel);
            // The height follows the row and the label sits at y 0, so the name spans the full
            // row.
            userNameLabel.D0(500, this.D());
            userNameLabel.W0(8);
            userNameLabel.Z0(true);

            userNameLabel.w0(userFrame.R(16) + 20, 0);
            this.P0(userNameLabel);

            u1.j_2 userZhuLabel = new u1.j_2(GameState.formatWhole(m.size) + " Xu",  GameAssets.getInstance().fontLoaiBaiLabel);
            userZhuLabel.D0(350, userNameLabel.D());
            userZhuLabel.W0(16);
            userZhuLabel.Z0(true);
            userZhuLabel.o0(b1.b_2.l("ffe432"));
            // Right-aligned with a 20 gap and placed at the name label's y.
            userZhuLabel.w0(this.P() - userZhuLabel.P() - 20, userNameLabel.S() );
            this.P0(userZhuLabel);
        }
    }
}
