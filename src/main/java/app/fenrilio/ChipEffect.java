/*
 * Builds a chip image with a yellow amount label to its right; setAmount only changes the label's
 * text, and the caller handles placement and movement.
 */
package app.fenrilio;

import app.game.GameState;
import app.game3.GameAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A chip with its amount that flies between a seat and the pot. The caller moves it with actions.
 */
public class ChipEffect extends Group {
    private Image chipImage;
    private Label amountLabel;

    public ChipEffect() {
        chipImage = new Image(GameAssets.getInstance().chipRegionsDup[0]);
        chipImage.setSize(44, 44);
        amountLabel = new Label("", GameAssets.getInstance().font30Label);
        amountLabel.setColor(Color.YELLOW);
        // The label starts at x = 44 + 4 = 48 and is centred on the chip using the height the
        // label has while its text is empty.
        amountLabel.setPosition(chipImage.getWidth() + 4, chipImage.getHeight() / 2 - amountLabel.getHeight() / 2);
        addActor(chipImage);
        addActor(amountLabel);
        // The group's bounds cover only the chip, so the label reaches past them to the right.
        setSize(chipImage.getWidth(), chipImage.getHeight());
        // Disabled so the flying chip never takes touches meant for the table beneath.
        setTouchable(Touchable.disabled);
    }

    public void setAmount(long amount) {
        amountLabel.setText(GameState.formatCount(amount));
    }
}
