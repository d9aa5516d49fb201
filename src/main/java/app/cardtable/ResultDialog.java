package app.cardtable;

import app.fenrilio.FenriLioTable;
import app.fenrilio.TableScreen2;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;

public class ResultDialog extends s1.e_2
{
    private u1.g_2 spinIcon;
    private u1.g_2 winBackground, loseBackground;
    private u1.j_2 winLabel, loseLabel;

    public ResultDialog(final TableScreen2 table)
    {
        spinIcon = new u1.g_2(GameAssets.getInstance().mainAtlas.u("xoay_thang"));
        P0(spinIcon);
        spinIcon.s0(1);
        spinIcon.o(t1.a_2.m(t1.a_2.i(t1.a_2.q(-30, 0.25f)), t1.a_2.i(t1.a_2.z(t1.a_2.w(1.2f, 1.2f, 0.3f), t1.a_2.w(0.85f, 0.85f, 0.3f)))));
        spinIcon.G0(false);

        winBackground = new u1.g_2(GameAssets.getInstance().mainAtlas.u("bgText_thang"));
        P0(winBackground);
        // The spin icon and both labels are placed from this dialog's P() and D(), so this call
        // comes before them.
        D0(winBackground.P(), winBackground.D());

        spinIcon.w0(P() / 2 - spinIcon.P() / 2, D() / 2 - spinIcon.D() / 2);

        winLabel = new u1.j_2("Thắng", GameAssets.getInstance().fontThangLabel);
        winLabel.D0(winBackground.P() * 2, winBackground.D() * 2);
        winLabel.W0(1);
        winLabel.x0(winBackground.R(1), winBackground.T(1), 1);
        P0(winLabel);

        loseBackground = new u1.g_2(GameAssets.getInstance().mainAtlas.u("bgText_thua"));
        loseBackground.x0(winBackground.R(1), winBackground.T(1), 1);

        // Only a FenriLioTable gets the lose background moved by 40 and leaves it out of the
        // children. Every other table adds it.
        boolean contain = table instanceof FenriLioTable;
        if (contain) loseBackground.J0(loseBackground.S() + 40);
        loseBackground.s0(1);
        if (!contain) P0(loseBackground);

        loseLabel = new u1.j_2("Thua", GameAssets.getInstance().fontThuaLabel);
        loseLabel.D0(loseBackground.P() * 2, loseBackground.D() * 2);
        loseLabel.W0(1);
        loseLabel.x0(loseBackground.R(1), loseBackground.T(1), 1);
        P0(loseLabel);

        F0(s1.i_2.disabled);
        s0(1);

        // All result parts start hidden, and showResult decides which of them appear.
        winBackground.G0(false);
        winLabel.G0(false);
        loseBackground.G0(false);
        loseLabel.G0(false);
    }

    public void hideResult()
    {
        s();
        G0(false);
        spinIcon.G0(false);
    }

    public void showResult(boolean isWin)
    {
        // The texts are picked on each call from KaraokeScreen.loadState. A value of 0 gives
        // English and any other value gives Vietnamese.
        winLabel.d1(KaraokeScreen.loadState == 0 ? "Win" : "Thắng");
        loseLabel.d1(KaraokeScreen.loadState == 0 ? "Lose" : "Thua");

        winBackground.G0(isWin);
        winLabel.G0(isWin);
        loseBackground.G0(!isWin);
        loseLabel.G0(!isWin);
        spinIcon.G0(isWin);

        // The callback given with 2.25f hides the dialog again, so callers need not hide it after
        // each result.
        G0(true);
        s();
        o(t1.a_2.f(2.25f, new s1.a_2()
        {
            @Override
            public boolean b(float delta)
            {
                ResultDialog.this.G0(false);
                return true;
            }
        }));
    }
}
