/*
 * Shows the outcome of a spin as a wrapped, centred message over a stretched background, then
 * hides itself three seconds later. The outcome is looked up by slot index in the game state's
 * history. A positive amount is also credited to the profile balance. -1 gives the extra-spin
 * message, and any other value gives the miss text in white.
 */
package game.wheel;

import app.game.GameState;
import app.game3.GameAssets;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * display spin result
 *
 */
public class ResultPopup extends Group {
    private Label messageLabel;

    /**
     * constructor
     */
    public ResultPopup() {
        Actor actor = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgText_action"));
        // The background is stretched to 6.5 times its width and 3 times its height, and both the
        // group and the label take that size.
        actor.setSize(actor.getWidth() * 6.5f, actor.getHeight() * 3f);
        addActor(actor);
        setSize(actor.getWidth(), actor.getHeight());
        addActor(actor);

        messageLabel = new Label("", GameAssets.getInstance().font56Label);
        messageLabel.setSize(getWidth(), getHeight());
        messageLabel.setAlignment(1); // centre
        messageLabel.setWrap(true);
        addActor(messageLabel);

        // With touch turned off, the popup never blocks clicks on the wheel beneath it.
        setTouchable(Touchable.disabled);
    }


    /**Hide popup */
    public void close() {
        // Clearing actions cancels a pending auto-hide, so an early close leaves no timer running.
        clearActions();
        setVisible(false);
    }


    /**
     * show result, hidden again after 3 seconds
     *
     * @param to -> determine what to show according to the index
     */
    public void showResult (byte to) {
        setVisible(true);

        // Clearing first restarts the three-second countdown on each call instead of stacking hide
        // actions. The inner action returns true, so it runs once and finishes.
        clearActions();
        addAction(Actions.delay(3f, new Action() {
            @Override
            public boolean act(float delta) {
                close();
                return true;
            }
        }));

        /**A positive amount is a win and is added to the balance */
        if (GameState.getInstance().history.get(to).amount > 0) {
            messageLabel.setText(
                    "Chúc mừng! Bạn vừa quay trúng\n" + GameState.formatWhole(GameState.getInstance().history.get(to).amount) + " " + "Xu".toUpperCase()
            );
            messageLabel.setColor(Color.YELLOW);
            // The balance goes up every time this branch runs, so calling showResult twice for the
            // same slot credits the amount twice.
            GameState.getInstance().profile.balance += GameState.getInstance().history.get(to).amount;
        } else if (GameState.getInstance().history.get(to).amount == -1) {
            messageLabel.setText("Chúc mừng! Bạn được thêm một lượt quay!");
            messageLabel.setColor(Color.YELLOW);
        } else {
            messageLabel.setText("TRƯỢT RỒI!");
            messageLabel.setColor(Color.WHITE);
        }
    }
}
