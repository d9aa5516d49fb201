package app.betting;

import app.game.GameState;

import app.game3.GameAssets;

import b1.b_2;

import s1.f_2;

import app.anim.a_2;

import u1.g_2;
import u1.j_2;

import v1.i_2;

/**
 * Panel with two score labels. Subclasses supply onFinished, which the listener added in the
 * constructor calls.
 */
public abstract class ScorePanel extends s1.e_2 {


    private long primaryScore;
    private long secondaryScore;

    i_2 highlightSkin = GameAssets.getInstance().mainAtlasWrapper.E("xd_le-2");
    i_2 normalSkin = GameAssets.getInstance().mainAtlasWrapper.E("xd_le");

    i_2 highlightTextSkin = GameAssets.getInstance().mainAtlasWrapper.E("xd_text_le2");
    i_2 normalTextSkin = GameAssets.getInstance().mainAtlasWrapper.E("xd_text_le");

    g_2 titleBar;
    g_2 window;
    g_2 caption;

    public abstract void onFinished();

    j_2 primaryLabel;
    j_2 secondaryLabel;

    public ScorePanel() {

        titleBar = new g_2(normalSkin);
        D0(titleBar.P(), titleBar.D());
        P0(titleBar);
        window = new g_2(GameAssets.getInstance().mainAtlas.u("xd_win"));
        window.s0(1);
        window.x0(R(1), T(1), 1);
        window.o(a_2.i(a_2.q(30, 0.3f)));
        window.G0(false);
        P0(window);

        caption = new g_2(normalTextSkin);
        P0(caption);
        caption.w0(P() / 2 - caption.P() / 2, D() + 15);

        // The "100K" text never shows: resetScores overwrites both labels before the constructor
        // returns.
        primaryLabel = new j_2("100K", GameAssets.getInstance().fontLoaiBaiLabel);
        primaryLabel.o0(b_2.l("cfcfcf"));
        primaryLabel.H0(P());
        primaryLabel.w0(0, D() - 60);
        primaryLabel.W0(1);
        P0(primaryLabel);

        secondaryLabel = new j_2("100K", GameAssets.getInstance().fontLoaiBaiLabel);
        secondaryLabel.o0(b_2.l("fad978"));
        secondaryLabel.H0(P());
        secondaryLabel.w0(0, 10);
        secondaryLabel.W0(1);
        P0(secondaryLabel);

        resetScores();
        q(new v1.e_2() {

            @Override
            public void l(f_2 event, float x, float y) {
                super.l(event, x, y);
                // onFinished runs after the base handler, on every event this listener receives.
                onFinished();
            }
        });
    }

    public long getSecondaryScore() {
        return secondaryScore;
    }

    public void resetScores() {
        // Zeros are written as plain "0" and not through GameState.formatCompact. The skins go
        // back to normal, but window is left as it was.
        primaryScore = 0;
        primaryLabel.d1("" + primaryScore);
        secondaryScore = 0;
        secondaryLabel.d1("" + secondaryScore);
        titleBar.S0(normalSkin);
        caption.S0(normalTextSkin);
    }

    public void setHighlighted(boolean h) {
        // The title and caption skins switch together with the window flag, so the three stay in
        // step.
        window.G0(h);
        if (h) {
            titleBar.S0(highlightSkin);
            caption.S0(highlightTextSkin);
        } else {
            titleBar.S0(normalSkin);
            caption.S0(normalTextSkin);
        }

    }

    public void setSecondaryScore(long secondaryScore) {
        this.secondaryScore = secondaryScore;
        secondaryLabel.d1("" + GameState.formatCompact(this.secondaryScore));
    }

    public void setPrimaryScore(long primaryScore) {
        this.primaryScore = primaryScore;
        primaryLabel.d1("" + GameState.formatCompact(this.primaryScore));
    }
}
