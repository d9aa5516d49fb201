package app.betting;

import app.anim.Actions;
import app.game.GameState;
import app.game3.GameAssets;

import graphics.Color;

import scene2d.Actor;
import scene2d.Group;
import scene2d.InputEvent;

import ui.Image;
import ui.Label;

import utils.ClickListener;

import v1.i_2;

public abstract class BetSlot extends Group {
    Image background;
    Image wheel;
    Label ratioLabel;
    Label smallBetLabel;
    Label bigBetLabel;
    i_2 chipOn = GameAssets.getInstance().mainAtlasWrapper.E("xd_cuanho");
    i_2 chipOff = GameAssets.getInstance().mainAtlasWrapper.E("xd_cuanho");
    private long smallBet;
    private long bigBet;

    public BetSlot(int state) {
        background = new Image(chipOff);
        P0(background);
        D0(background.P(), background.D());

        Actor bg = new Image(GameAssets.getInstance().mainAtlas.u("xd_cuanho_bg_vi"));
        P0(bg);
        bg.w0(background.Q() - bg.P() / 2, background.T(1) - bg.D() / 2);

        wheel = new Image(GameAssets.getInstance().mainAtlas.u("win_xocdia"));
        wheel.D0(wheel.P() * 0.9f, wheel.D() * 0.9f);
        wheel.s0(1);
        wheel.x0(R(1), T(1), 1);
        wheel.o(Actions.i(Actions.q(30, 0.3f)));
        wheel.G0(false);
        P0(wheel);

        Image chip1 = new Image(GameAssets.getInstance().xdQuandoRegion2);
        P0(chip1);
        Image chip2 = new Image(GameAssets.getInstance().xdQuandoRegion2);
        P0(chip2);
        Image chip3 = new Image(GameAssets.getInstance().xdQuandoRegion2);
        P0(chip3);
        Image chip4 = new Image(GameAssets.getInstance().xdQuandoRegion2);
        P0(chip4);

        chip1.s0(1);
        chip2.s0(1);
        chip3.s0(1);
        chip4.s0(1);

        // chip1 is set first because the other three copy its values.
        chip1.D0(22, 22);
        chip2.D0(chip1.P(), chip1.D());
        chip3.D0(chip1.P(), chip1.D());
        chip4.D0(chip1.P(), chip1.D());

        // chip2 is placed first because chip1 and chip3 take their position from it, and chip4
        // takes its position from chip3.
        chip2.w0(bg.R(1) - chip2.P() / 2, bg.T(1) + 1);
        chip1.w0(chip2.Q(), chip2.T(2) + 2);
        chip3.w0(chip2.Q(), bg.T(1) - chip3.D() - 1);
        chip4.w0(chip3.Q(), chip3.S() - chip4.D() - 2);

        ratioLabel = new Label("1:4", GameAssets.getInstance().font30Label);
        ratioLabel.D0(P(), D());
        ratioLabel.W0(12);
        ratioLabel.w0(15, 0);
        P0(ratioLabel);

        // State 1 keeps four xdQuandoRegion2 chips with "1:16", state 2 shows four
        // xdQuandenRegion2 chips with "1:16", and states 3 and 4 mix the two regions (chip1
        // differs from the rest) with "1:4". Any other value keeps the defaults.
        switch (state) {
            case 1:
                ratioLabel.d1("1:16");
                break;
            case 2:
                chip1.S0(GameAssets.getInstance().xdQuandenRegion2);
                chip2.S0(GameAssets.getInstance().xdQuandenRegion2);
                chip3.S0(GameAssets.getInstance().xdQuandenRegion2);
                chip4.S0(GameAssets.getInstance().xdQuandenRegion2);
                ratioLabel.d1("1:16");
                break;
            case 3:
                chip1.S0(GameAssets.getInstance().xdQuandenRegion2);
                chip2.S0(GameAssets.getInstance().xdQuandoRegion2);
                chip3.S0(GameAssets.getInstance().xdQuandoRegion2);
                chip4.S0(GameAssets.getInstance().xdQuandoRegion2);
                ratioLabel.d1("1:4");
                break;
            case 4:
                chip1.S0(GameAssets.getInstance().xdQuandoRegion2);
                chip2.S0(GameAssets.getInstance().xdQuandenRegion2);
                chip3.S0(GameAssets.getInstance().xdQuandenRegion2);
                chip4.S0(GameAssets.getInstance().xdQuandenRegion2);
                ratioLabel.d1("1:4");
                break;
        }

        smallBetLabel = new Label("100K", GameAssets.getInstance().font36BoldLabel);
        smallBetLabel.o0(Color.valueOf("cfcfcf"));
        smallBetLabel.H0(P());
        P0(smallBetLabel);

        bigBetLabel = new Label("100K", GameAssets.getInstance().font36BoldLabel);
        bigBetLabel.o0(Color.valueOf("fad978"));
        bigBetLabel.H0(P());
        P0(bigBetLabel);

        smallBetLabel.W0(1);
        smallBetLabel.w0(0, D() - 10);
        bigBetLabel.W0(1);
        bigBetLabel.w0(0, -35);
        // Replaces the "100K" placeholder texts with "0" before the slot is shown.
        resetBets();

        // Every click calls onBet; each subclass decides whether a bet is sent.
        q(new ClickListener() {
            @Override
            public void l(InputEvent event, float xStage, float yStage) {
                super.l(event, xStage, yStage);
                onBet();
            }
        });
    }

    public abstract void onBet();

    /**
     * Only the big bet is exposed, and BetBoard sums these amounts for its total.
     */
    public long getBigBet() {
        return bigBet;
    }

    public void resetBets() {
        smallBet = 0;
        // A reset shows a plain "0", while the setters format through GameState.formatCompact.
        smallBetLabel.d1(smallBet + "");
        bigBet = 0;
        bigBetLabel.d1(bigBet + "");
    }

    public void setHighlighted(boolean isHighlighted) {
        wheel.G0(isHighlighted);
        background.S0(isHighlighted ? chipOn : chipOff);
    }

    public void setBigBet(long bigBet) {
        this.bigBet = bigBet;
        bigBetLabel.d1(GameState.formatCompact(this.bigBet) + "");
    }

    public void setSmallBet(long smallBet) {
        this.smallBet = smallBet;
        smallBetLabel.d1(GameState.formatCompact(this.smallBet) + "");
    }
}
