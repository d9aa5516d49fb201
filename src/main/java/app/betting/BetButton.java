package app.betting;

import app.game.GameState;
import app.game3.GameAssets;

/**
 * Tappable bet chip. The amount starts at 0, so the label shows formatCompact(0) until setAmount
 * is called.
 */
public abstract class BetButton extends s1.e_2
{
    private long amount = 0;

    public u1.g_2 icon;
    public u1.j_2 amountLabel;

    public boolean selected;

    public BetButton(c1.n_2 region)
    {
        P0(icon = new u1.g_2(region));
        D0(icon.P(), icon.D());

        amountLabel = new u1.j_2("" + GameState.formatCompact(amount), GameAssets.getInstance().fontLoaiBaiLabel);
        amountLabel.D0(P(), D());
        amountLabel.W0(1);
        amountLabel.o0(b1.b_2.e);
        amountLabel.w0(0, 0);
        P0(amountLabel);

        q(new v1.e_2(){
            @Override
            public void l (s1.f_2 event,  float x, float y)
            {
                // The base handler runs before the subclass's onSelected().
                super.l(event, x, y);
                onSelected();
            }
        });
    }

    public long getAmount()
    {
        return amount;
    }

    public abstract void onSelected();


    /**
     * Keeps the stored amount and the label text in step; getAmount() returns the field.
     */
    public void setAmount(long amount)
    {
        this.amount = amount;
        amountLabel.d1(""+GameState.formatCompact(amount));
    }
}
