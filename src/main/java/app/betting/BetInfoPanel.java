/*
 * A panel for one betting option that shows two amounts and can switch between a normal and a
 * highlighted look. The constructor builds the background, a spinning win marker, a caption image
 * above the panel and two labels. It then calls reset, so the panel starts with both amounts at
 * zero and the normal drawables. setHighlight swaps the drawables and shows or hides the win
 * marker. A click is passed to the subclass through onTick.
 */
package app.betting;

import app.game.GameState;
import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public abstract class BetInfoPanel extends Group
{
    /**
     * The four drawables are loaded once here and swapped in place by reset and setHighlight, so
     * no images are rebuilt when the state changes.
     */
    Drawable highlightBackground;

    Drawable normalBackground;

    Drawable highlightText;

    Drawable normalText;

    Image background;

    Image winImage;
    Image textImage;
    Label firstLabel;

    Label secondLabel;
    private long firstAmount;
    private long secondAmount;

    public BetInfoPanel()
    {
        this.highlightBackground = GameAssets.getInstance().mainAtlasWrapper.getDrawable("xd_chan-2");
        this.normalBackground = GameAssets.getInstance().mainAtlasWrapper.getDrawable("xd_chan");
        this.highlightText = GameAssets.getInstance().mainAtlasWrapper.getDrawable("xd_text_chan2");
        this.normalText = GameAssets.getInstance().mainAtlasWrapper.getDrawable("xd_text_chan");
        this.background = new Image(this.normalBackground);
        // The panel's size is taken from the normal background, and every later position in the
        // constructor depends on it.
        setSize(this.background.getWidth(), this.background.getHeight());
        addActor(this.background);
        this.winImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("xd_win"));
        this.winImage.setOrigin(1);
        // The group is still at (0,0) while it is being built, so getX(1)/getY(1) return its own
        // centre (width/2, height/2) and the marker is centred on the panel.
        this.winImage.setPosition(getX(1), getY(1), 1);
        // Spins 30 degrees every 0.3 s for as long as the actor exists; the action also runs while
        // the marker is hidden.
        this.winImage.addAction(Actions.forever(Actions.rotateBy(30.0F, 0.3F)));
        this.winImage.setVisible(false);
        addActor(this.winImage);
        this.textImage = new Image(this.normalText);
        // Centred horizontally, with its bottom edge 15 units above the panel's top, so the
        // caption sits outside the panel's bounds.
        this.textImage.setPosition(getWidth() / 2.0F - this.textImage.getWidth() / 2.0F, getHeight() + 15.0F);
        addActor(this.textImage);
        // The placeholder text is replaced at once by reset at the end of the constructor.
        this.firstLabel = new Label("100K", GameAssets.getInstance().fontLoaiBaiLabel);
        this.firstLabel.setColor(Color.valueOf("cfcfcf"));
        this.firstLabel.setWidth(getWidth());
        // Each label spans the full width and is centred; the first sits 60 units below the top,
        // the second 10 units above the bottom.
        this.firstLabel.setPosition(0.0F, getHeight() - 60.0F);
        this.firstLabel.setAlignment(1);
        addActor(this.firstLabel);
        this.secondLabel = new Label("100K", GameAssets.getInstance().fontLoaiBaiLabel);
        this.secondLabel.setColor(Color.valueOf("fad978"));
        this.secondLabel.setWidth(getWidth());
        this.secondLabel.setPosition(0.0F, 10.0F);
        this.secondLabel.setAlignment(1);
        addActor(this.secondLabel);
        // reset has to run after both labels and images exist, because it writes to all of them.
        reset();
        addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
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
     * The labels get the raw "0" rather than the formatCompact output that the setters use. The
     * win marker's visibility is not changed here, so hiding it needs setHighlight(false).
     */
    public void reset()
    {
        this.firstAmount = 0L;
        this.firstLabel.setText(this.firstAmount + "");
        this.secondAmount = 0L;
        this.secondLabel.setText(this.secondAmount + "");
        this.background.setDrawable(this.normalBackground);
        this.textImage.setDrawable(this.normalText);
    }

    public void setHighlight(boolean isHighLight)
    {
        this.winImage.setVisible(isHighLight);
        this.background.setDrawable(isHighLight ? this.highlightBackground : this.normalBackground);
        this.textImage.setDrawable(isHighLight ? this.highlightText : this.normalText);
    }

    /**
     * Stores the amount and shows it formatted, so getSecondAmount returns exactly the last value
     * set or zero after reset.
     */
    public void setSecondAmount(long amount)
    {
        this.secondAmount = amount;
        this.secondLabel.setText(GameState.formatCompact(this.secondAmount) + "");
    }

    public void setFirstAmount(long amount)
    {
        this.firstAmount = amount;
        this.firstLabel.setText(GameState.formatCompact(this.firstAmount) + "");
    }
}
