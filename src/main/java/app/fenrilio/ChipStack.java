package app.fenrilio;

import app.game.GameState;
import app.game3.GameAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A seat's chip pile: a chip image (decoration) and the amount on a money background. The stack is
 * shown only while it holds a positive amount.
 */
public class ChipStack extends Group {
    public Image background;
    public Image decoration;
    private Label amountLabel;
    private long amount;

    public ChipStack() {
        background = new Image(GameAssets.getInstance().mainAtlas.findRegion("bg_tien"));
        background.setSize(160, 44);
        decoration = new Image(GameAssets.getInstance().chipRegionsDup[0]);
        decoration.setSize(44, 44);
        background.setPosition(decoration.getWidth() / 2, 0);
        amountLabel = new Label("0", GameAssets.getInstance().font30Label);
        amountLabel.setColor(Color.YELLOW);
        amountLabel.setSize(background.getWidth() - decoration.getWidth() / 2, background.getHeight());
        amountLabel.setAlignment(1);
        amountLabel.setPosition(decoration.getWidth(), 0);
        addActor(background);
        addActor(decoration);
        addActor(amountLabel);
        setSize(background.getX() + background.getWidth(), background.getHeight());
        setTouchable(Touchable.disabled);
        setAmount(0);
    }

    public void setAmount(long amount) {
        this.amount = amount;
        amountLabel.setText(GameState.formatCount(amount));
        setVisible(amount > 0);
    }

    public long getAmount() {
        return amount;
    }

    /** Counts the shown amount from the current one to the new one in half a second. */
    public void animateAmount(final long newAmount) {
        final long start = amount;
        clearActions();
        addAction(new TemporalAction(0.5f) {
            @Override
            protected void update(float percent) {
                setAmount(start + (long) ((newAmount - start) * percent));
            }
        });
    }

    /** Stops any count and empties the stack. */
    public void clearStack() {
        clearActions();
        setAmount(0);
    }
}
