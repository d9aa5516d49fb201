package game;

import app.game.GameState;
import app.game3.GameAssets;

import s1.Group;

import app.anim.Actions;

import u1.Image;
import u1.Label;

public abstract class SmallBetSlot extends Group {

    private Image background;

    Image glow;

    private Image dice;

    Label smallLabel;

    Label bigLabel;

    private long smallBet;
    private long bigBet;

    /**
     * type must be 0 to 2, or dice stays null and the constructor throws NullPointerException.
     * countDice is only handled for 6 to 14; any other value skips every D0 call in the switch.
     */
    public SmallBetSlot(int type, int countDice) {

        background = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio-cua"));

        background.B().d=0.2f;

        background.D0(
            background.P()+2f,
            background.D() +5f
        );

        switch (countDice){
        case 6:
            D0(185f, 138f);
            break;
        case 7:
        case 8:
            D0(158f, 138f);
            break;
        case 9:
        case 10:
        case 11:
            D0(156f, 138f);
            break;
        case 12:
        case 13:
            D0(155f, 138f);
            break;
        case 14:
            D0(180f, 138f);
            break;
        }

        // GLOW
        glow = new Image(GameAssets.getInstance().mainAtlas.u("xd_win"));

        glow.s0(1);

        glow.x0(R(1), T(1), 1);

        glow.o(Actions.i(Actions.q(30f,0.3f)));

        glow.G0(false);

        P0(glow);

        // center image
        if(type==0){
            dice = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio-mau1"));
        }else if(type==1){
            dice = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio-mau3"));
        }else if(type==2){
            dice = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio-mau2"));
        }

        // Centering reads this group's P() and D(), so it must come after the countDice switch.
        dice.w0(
            P()/2f - dice.P()/2f,
            D()/2f - dice.D()/2f
        );

        P0(dice);

        dice.s0(1);

        dice.z0(0.7f);

        // label
        smallLabel = new Label("100K", GameAssets.getInstance().font30Label);
        smallLabel.o0(b1.b_2.e);
        smallLabel.H0(P());
        smallLabel.w0(0, D() - 35);
        smallLabel.W0(1);
        P0(smallLabel);

        bigLabel = new Label("100K", GameAssets.getInstance().font30Label);
        bigLabel.o0(b1.b_2.y);
        bigLabel.H0(P());
        bigLabel.w0(0, 0);
        bigLabel.W0(1);
        P0(bigLabel);

        // Replaces the "100K" placeholders with "0" and hides the glow before the slot is shown.
        reset();

        q(new v1.e_2(){
            @Override
            public void l(s1.f_2 event, float x, float y) {
                super.l(event, x, y);
                onBetChanged();
            }
        });
    }

    /**
     * The hook called from the handler that the constructor registers.
     */
    public abstract void onBetChanged();


    public void showSmallBet(long value) {
        smallBet = value;
        smallLabel.d1(GameState.formatCompact(smallBet));
    }

    public void showBigBet(long value) {
        bigBet = value;
        bigLabel.d1(""+GameState.formatCompact(bigBet));
    }

    public void setGlowVisible(boolean active) {
        glow.G0(active);
    }

    public void reset() {
        smallBet = 0;
        smallLabel.d1(""+smallBet);
        bigBet = 0;
        bigLabel.d1(""+bigBet);
        setGlowVisible(false);
    }
}
