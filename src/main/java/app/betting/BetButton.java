/*
 * A selectable bet chip: a texture with a centred label showing its amount, which calls the
 * subclass's onSelected when clicked. Callers change the amount through setAmount so the stored
 * value and the label text stay in step.
 */
package app.betting;

import app.game.GameState;
import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public abstract class BetButton extends Group
{
    /**
     * Starts at 0, so the label first shows the formatted form of zero until setAmount is called.
     */
    private long amount = 0;

    public Image icon;
    public Label amountLabel;

    public boolean selected;

    public BetButton(TextureRegion region)
    {
        // The group takes the icon's size, so the label and the clickable area both cover exactly
        // the chip texture.
        addActor(icon = new Image(region));
        setSize(icon.getWidth(), icon.getHeight());

        amountLabel = new Label("" + GameState.formatCompact(amount), GameAssets.getInstance().fontLoaiBaiLabel);
        amountLabel.setSize(getWidth(), getHeight());
        // Alignment 1 is the libGDX centre constant, which centres the text within the label's
        // full-chip bounds.
        amountLabel.setAlignment(1);
        amountLabel.setColor(Color.WHITE);
        amountLabel.setPosition(0, 0);
        addActor(amountLabel);

        addListener(new ClickListener(){
            @Override
            public void clicked (InputEvent event,  float x, float y)
            {
                super.clicked(event, x, y);
                onSelected();
            }
        });
    }

    public long getAmount()
    {
        return amount;
    }

    public abstract void onSelected();


    public void setAmount(long amount)
    {
        this.amount = amount;
        amountLabel.setText(""+GameState.formatCompact(amount));
    }
}
