package fenrilio;

import app.betting.BetButton;
import app.game3.GameAssets;
import app.game.GameState;

import s1.e_2;

import u1.g_2;

/**
 * Four bet buttons plus a selector marker. Selecting a button marks only that button as selected
 * and passes its amount to the table through setBalance.
 */
public class BetPanel extends e_2 {
    g_2 selector;
    FenriLioTable table;
    public BetButton[] betButtons;

    public BetPanel(FenriLioTable scr) {
        super();
        table = scr;

        g_2 bg = new g_2(GameAssets.getInstance().mainAtlas.u("xd_bg_chon_cuoc"));
        P0(bg);

        P0(selector = new g_2(GameAssets.getInstance().mainAtlas.u("fenrilio_select_cuoc")));
        selector.s0(1);

        betButtons = new BetButton[4];
        betButtons[0] = new BetButton(GameAssets.getInstance().mainAtlas.u("fenrilio-cuoc1")) {

            @Override
            public void onSelected() {
                GameState.getInstance().playClickEffect();

                // The selector and the selected flags are kept separately, so both have to be
                // updated on every pick.
                BetPanel.this.selectBet(0);
                betButtons[0].selected = true;
                betButtons[1].selected = false;
                betButtons[2].selected = false;
                betButtons[3].selected = false;

                // The amount is read when the button is clicked, so amounts set later by
                // onPlayerBet take effect.
                table.setBalance(betButtons[0].getAmount());
            }
        };
        P0(betButtons[0]);

        betButtons[1] = new BetButton(GameAssets.getInstance().mainAtlas.u("fenrilio-cuoc2")) {
            @Override
            public void onSelected() {
                GameState.getInstance().playClickEffect();
                selectBet(1);
                betButtons[0].selected = false;
                betButtons[1].selected = true;

                betButtons[2].selected = false;
                betButtons[3].selected = false;

                table.setBalance(betButtons[1].getAmount());
            }
        };
        P0(betButtons[1]);

        betButtons[2] = new BetButton(GameAssets.getInstance().mainAtlas.u("fenrilio-cuoc3")) {
            @Override
            public void onSelected() {
                GameState.getInstance().playClickEffect();
                selectBet(2);
                betButtons[0].selected = false;
                betButtons[1].selected = false;
                betButtons[2].selected = true;

                betButtons[3].selected = false;
                table.setBalance(betButtons[2].getAmount());
            }
        };
        P0(betButtons[2]);

        betButtons[3] = new BetButton(GameAssets.getInstance().mainAtlas.u("fenrilio-cuoc4")) {
            @Override
            public void onSelected() {
                GameState.getInstance().playClickEffect();
                selectBet(3);
                betButtons[0].selected = false;
                betButtons[1].selected = false;
                betButtons[2].selected = false;
                betButtons[3].selected = true;

                table.setBalance(betButtons[3].getAmount());
            }
        };
        P0(betButtons[3]);

        // Each button's first coordinate comes from the previous button's Q() plus P() plus a 30
        // gap, so the four calls must run in this order.
        betButtons[0].w0(0, 20);
        betButtons[1].w0(betButtons[0].Q() + betButtons[0].P() + 30, 20);
        betButtons[2].w0(betButtons[1].Q() + betButtons[1].P() + 30, 20);
        betButtons[3].w0(betButtons[2].Q() + betButtons[2].P() + 30, 20);

        selector.w0(betButtons[0].R(1) - selector.P() / 2, betButtons[0].T(1) - selector.D() / 2 + 5);


        // The first value is four times button 0's P() plus 90 for the three 30 gaps. This holds
        // only while all four buttons share button 0's width.
        D0(betButtons[0].P() * 4 + 90, betButtons[0].D());
        bg.w0(P() / 2 - bg.P() / 2, 0);
    }

    /**
     * Levels outside 0 to 3 match no button, so the selector is left unchanged.
     */
    public void selectBet(int level) {
        for (int i = 0; i < betButtons.length; i++) {
            if (i == level) {
                selector.I0(betButtons[i].R(1) - selector.P() / 2);
            }
        }
    }
}
