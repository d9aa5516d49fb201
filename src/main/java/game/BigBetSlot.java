package game;

import app.game.GameState;
import app.game3.GameAssets;

import s1.Group;

import app.anim.Actions;

import u1.Image;
import u1.Label;

public abstract class BigBetSlot extends Group {

    private Image background;

    Image glow;

    private Image dice;

    Label smallLabel;
    Label bigLabel;
    private long smallBet;
    private long bigBet;

    /**
     * type picks the center image and its offset and must be 0 to 5. Any other value leaves
     * background null, and the constructor then throws NullPointerException.
     */
    public BigBetSlot(int type) {

        // ================= BACKGROUND =================
        if(type==0) {
            background = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio_cua"));
        }else if(type==1){
            background = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio_cua"));
        }else if(type==2){
            background = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio_cua"));
        }else if(type==3){
            background = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio_cua"));
        }else if(type==4){
            background = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio_cua"));
        }else if(type==5){
            background = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio_cua"));
        }

        // Multiplying by 1.0f passes P() and D() through unchanged.
        background.D0(
            background.P() * 1.0f,
            background.D() * 1.0f
        );

        P0(background);

        // The glow, center image and labels below read this group's P() and D(), so keep this call
        // ahead of them.
        D0(background.P(), background.D());
        // ================= GLOW =================
        glow = new Image(GameAssets.getInstance().mainAtlas.u("xd_win"));

        glow.s0(1);

        glow.x0(R(1), T(1), 1);

        glow.o(Actions.i(Actions.q(30f, 0.3f)));

        // The glow starts hidden. Only setGlowVisible shows it, and reset hides it again.
        glow.G0(false);

        P0(glow);
        // ================= CENTER IMAGE =================
        if(type==0) {
            dice = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio-ca"));
            dice.w0(
                P() / 2f - dice.P() / 2f + 70,
                D() / 2f - dice.D() / 2f + 10
            );
        }else if(type==1){
            dice = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio-ga"));
            dice.w0(
                P() / 2f - dice.P() / 2f - 70,
                D() / 2f - dice.D() / 2f + 10
            );
        }else if(type==2){
            dice = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio-cua"));
            dice.w0(
                P() / 2f - dice.P()/2f,
                D() / 2f - dice.D()/2f
            );
        }else if(type==3){
            dice = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio-bau"));
            dice.w0(
                P() / 2f - dice.P() / 2f,
                D() / 2f - dice.D() / 2f + 10
            );
        }else if(type==4){
            dice = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio-huou"));
            dice.w0(
                P() / 2f - dice.P() / 2f,
                D() / 2f - dice.D() / 2f + 10
            );
        }else if(type==5){
            dice = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio-tom"));
            dice.w0(
                P() / 2f - dice.P() / 2f + 10,
                D() / 2f - dice.D() / 2f + 10
            );
        }

        dice.w0(
            P() / 2f - dice.P() / 2f,
            D() / 2f - dice.D() / 2f
        );

        dice.s0(1);

        P0(dice);

        // ================= TOP LABEL =================
        smallLabel = new Label("100K", GameAssets.getInstance().fontLoaiBaiLabel);
        smallLabel.o0(b1.b_2.l("cfcfcf"));
        smallLabel.H0(P());
        smallLabel.w0(0, D() - 10);
        smallLabel.W0(1);
        P0(smallLabel);

        // ================= BOTTOM LABEL =================
        bigLabel = new Label("100K", GameAssets.getInstance().fontLoaiBaiLabel);
        bigLabel.o0(b1.b_2.l("fad978"));
        bigLabel.H0(P());
        bigLabel.w0(0, -45);
        bigLabel.W0(1);
        P0(bigLabel);

        // Replaces the "100K" placeholders with "0" and hides the glow, so a new slot starts
        // empty.
        reset();

        // onBetChanged runs after the base handler, on every call of l. Subclasses decide what a
        // bet change does.
        q(new v1.e_2(){
            @Override
            public void l(s1.f_2 event, float x, float y) {
                super.l(event, x, y);
                onBetChanged();
            }
        });
    }

    // ================= API =================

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
    /**
     * The hook called from the handler that the constructor registers.
     */
    public abstract void onBetChanged();
    /**
     * Zeroes both amounts and writes them as plain "0" rather than through formatCompact.
     */
    public void reset() {
        smallBet = 0;
        smallLabel.d1(""+smallBet);
        bigBet = 0;
        bigLabel.d1(""+bigBet);
        setGlowVisible(false);
    }

}
