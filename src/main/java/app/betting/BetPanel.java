package app.betting;

import app.game.GameState;
import app.game3.GameAssets;

/**
 * Bet selector with exactly five BetButton entries. Each handler below hard-codes indices 0 to 4,
 * so changing the array size means editing every handler.
 */
public class BetPanel extends s1.e_2
{
    u1.g_2 selector;
    SicBoTable owner;
    public BetButton[] betButtons;

    public BetPanel(SicBoTable parent)
    {
        owner = parent;
        u1.g_2 img = new u1.g_2(GameAssets.getInstance().mainAtlas.u("xd_bg_chon_cuoc"));
        P0(img);

        selector = new u1.g_2(GameAssets.getInstance().mainAtlas.u("xd_select_cuoc"));
        P0(selector);
        // The selector is created before the buttons and positioned after them, because its
        // placement reads button 0's R(1) and T(1).
        selector.s0(1);

        betButtons = new BetButton[5];
        betButtons[0] = new BetButton(GameAssets.getInstance().mainAtlas.u("xd_muccuoc1")){
            @Override
            public void onSelected() {
                GameState.getInstance().playOAnim();
                // Each handler sets its own flag to true and the other four to false, so at most
                // one button is selected at a time.
                highlightBet(0);
                betButtons[0].selected = true;
                betButtons[1].selected = false;
                betButtons[2].selected = false;
                betButtons[3].selected = false;
                betButtons[4].selected = false;
                owner.setUserId(betButtons[0].getAmount());
            }
        };
        P0(betButtons[0]);
        betButtons[1] = new BetButton(GameAssets.getInstance().mainAtlas.u("xd_muccuoc2")) {
            @Override
            public void onSelected() {
                GameState.getInstance().playOAnim();
                highlightBet(1);
                betButtons[0].selected = false;
                betButtons[1].selected = true;
                betButtons[2].selected = false;
                betButtons[3].selected = false;
                betButtons[4].selected = false;
                owner.setUserId(betButtons[1].getAmount());
            }
        };
        P0(betButtons[1]);
        betButtons[2] = new BetButton(GameAssets.getInstance().mainAtlas.u("xd_muccuoc3")) {
            @Override
            public void onSelected() {
                GameState.getInstance().playOAnim();
                highlightBet(2);
                betButtons[0].selected = false;
                betButtons[1].selected = false;
                betButtons[2].selected = true;
                betButtons[3].selected = false;
                betButtons[4].selected = false;
                owner.setUserId(betButtons[2].getAmount());
            }
        };
        P0(betButtons[2]);
        betButtons[3] = new BetButton(GameAssets.getInstance().mainAtlas.u("xd_muccuoc4")) {
            @Override
            public void onSelected() {
                GameState.getInstance().playOAnim();
                highlightBet(3);
                betButtons[0].selected = false;
                betButtons[1].selected = false;
                betButtons[2].selected = false;
                betButtons[3].selected = true;
                betButtons[4].selected = false;
                owner.setUserId(betButtons[3].getAmount());
            }
        };
        P0(betButtons[3]);
        betButtons[4] = new BetButton(GameAssets.getInstance().mainAtlas.u("xd_muccuoc5")) {
            @Override
            public void onSelected() {
                GameState.getInstance().playOAnim();
                highlightBet(4);
                betButtons[0].selected = false;
                betButtons[1].selected = false;
                betButtons[2].selected = false;
                betButtons[3].selected = false;
                betButtons[4].selected = true;
                // the last option bets the value held by the player's profile instead of its own amount
                owner.setUserId(GameState.getInstance().profile.balance);
            }
        };
        P0(betButtons[4]);
        // Button 4's handler bets the profile balance rather than getAmount(), so its own amount
        // label gets G0(false).
        betButtons[4].amountLabel.G0(false);

        // These must run in index order: each x comes from the previous button's Q() plus P() plus
        // 20. For example, Q() 0 and P() 100 put button 1 at 120.
        betButtons[0].w0(0, 20);
        betButtons[1].w0(betButtons[0].Q() + betButtons[0].P() + 20,  20);
        betButtons[2].w0(betButtons[1].Q() + betButtons[1].P() + 20,  20);
        betButtons[3].w0(betButtons[2].Q() + betButtons[2].P() + 20,  20);
        betButtons[4].w0(betButtons[3].Q() + betButtons[3].P() + 20,  20);

        // The selector starts over button 0, although no button's selected flag is set until one
        // is tapped.
        selector.w0(betButtons[0].R(1) - (selector.P() / 2), betButtons[0].T(1) - (selector.D() / 2) + 5);

        // This assumes all five buttons share button 0's P(). The 80 equals the four +20 steps
        // above, so P() 100 gives 580.
        D0((betButtons[0].P()*5)+80, betButtons[0].D());

        img.w0(-20, 0);
    }

    public void highlightBet(int index)
    {
        // An index outside 0 to 4 matches nothing and leaves the selector where it is. The x
        // formula matches the initial placement in the constructor.
        for (int i = 0; i < betButtons.length; i++)
        {
            if(i == index)
            {
                selector.I0(betButtons[i].R(1) - (selector.P() / 2));
            }
        }
    }
}
