package app.betting;

import app.game.GameState;
import app.game3.GameAssets;

/**
 * Results tile showing two amounts, with a normal and a highlighted look. Subclasses react to taps
 * through onTick().
 */
public abstract class BetInfoPanel extends s1.e_2
{
    v1.i_2 highlightBackground;

    v1.i_2 normalBackground;

    v1.i_2 highlightText;

    v1.i_2 normalText;

    u1.g_2 background;

    u1.g_2 winImage;
    u1.g_2 textImage;
    u1.j_2 firstLabel;

    u1.j_2 secondLabel;
    private long firstAmount;
    private long secondAmount;

    public BetInfoPanel()
    {
        this.highlightBackground = GameAssets.getInstance().mainAtlasWrapper.E("xd_chan-2");
        this.normalBackground = GameAssets.getInstance().mainAtlasWrapper.E("xd_chan");
        this.highlightText = GameAssets.getInstance().mainAtlasWrapper.E("xd_text_chan2");
        this.normalText = GameAssets.getInstance().mainAtlasWrapper.E("xd_text_chan");
        this.background = new u1.g_2(this.normalBackground);
        // The children below are placed from P() and D(), so this size must be set before any of
        // them.
        D0(this.background.P(), this.background.D());
        P0(this.background);
        this.winImage = new u1.g_2(GameAssets.getInstance().mainAtlas.u("xd_win"));
        this.winImage.s0(1);
        this.winImage.x0(R(1), T(1), 1);
        this.winImage.o(t1.a_2.i(t1.a_2.q(30.0F, 0.3F)));
        this.winImage.G0(false);
        P0(this.winImage);
        this.textImage = new u1.g_2(this.normalText);
        this.textImage.w0(P() / 2.0F - this.textImage.P() / 2.0F, D() + 15.0F);
        P0(this.textImage);
        this.firstLabel = new u1.j_2("100K", GameAssets.getInstance().fontLoaiBaiLabel);
        this.firstLabel.o0(b1.b_2.l("cfcfcf"));
        this.firstLabel.H0(P());
        this.firstLabel.w0(0.0F, D() - 60.0F);
        this.firstLabel.W0(1);
        P0(this.firstLabel);
        this.secondLabel = new u1.j_2("100K", GameAssets.getInstance().fontLoaiBaiLabel);
        this.secondLabel.o0(b1.b_2.l("fad978"));
        this.secondLabel.H0(P());
        this.secondLabel.w0(0.0F, 10.0F);
        this.secondLabel.W0(1);
        P0(this.secondLabel);
        // This replaces the "100K" placeholder text with 0 and sets the normal textures.
        reset();
        q(new v1.e_2()
        {
            @Override
            public void l(s1.f_2 event, float x, float y)
            {
                // The base handler runs first, then the subclass hook.
                super.l(event, x, y);
                BetInfoPanel.this.onTick();
            }
        });
    }

    public abstract void onTick();

    public long getSecondAmount()
    {
        return this.secondAmount;
    }

    /**
     * Both labels are written as raw digits here, while the setters use formatCompact. reset()
     * does not touch winImage; only setHighlight changes it.
     */
    public void reset()
    {
        this.firstAmount = 0L;
        this.firstLabel.d1(this.firstAmount + "");
        this.secondAmount = 0L;
        this.secondLabel.d1(this.secondAmount + "");
        this.background.S0(this.normalBackground);
        this.textImage.S0(this.normalText);
    }

    public void setHighlight(boolean isHighLight)
    {
        this.winImage.G0(isHighLight);
        this.background.S0(isHighLight ? this.highlightBackground : this.normalBackground);
        this.textImage.S0(isHighLight ? this.highlightText : this.normalText);
    }

    /**
     * The field and the label are updated together, so getSecondAmount() matches what is
     * displayed.
     */
    public void setSecondAmount(long amount)
    {
        this.secondAmount = amount;
        this.secondLabel.d1(GameState.formatCompact(this.secondAmount) + "");
    }

    public void setFirstAmount(long amount)
    {
        this.firstAmount = amount;
        this.firstLabel.d1(GameState.formatCompact(this.firstAmount) + "");
    }
}
