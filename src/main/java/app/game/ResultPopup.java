/*
 * Non-touchable group that animates a HandRankPopup reel and a "+amount" label upward and then
 * hides both; reset returns everything to its resting state.
 */
package app.game;

import app.cardtable.HandRankPopup;
import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Action;

public class ResultPopup extends Group {
	private HandRankPopup reel;
	private Label amountLabel;

	public ResultPopup () {
		setSize(445, 350);
		setTouchable(Touchable.disabled);
		reel = new HandRankPopup();
		addActor(reel);
		reel.setX(getWidth() / 2 - reel.getWidth() / 2);

		amountLabel = new Label("0", GameAssets.getInstance().fontCongLabel);
		amountLabel.setSize(getWidth(), 40);
		amountLabel.setAlignment(1);
		addActor(amountLabel);

		reset();
	}

	private void spinTo (byte type) {
		reel.setHandType(type);
	}

	/**
	 * Timeline: the reel rises from y 30 to 250 over 1 s. At 0.5 s the label appears, rises from
	 * 40 to 300 over 1 s and hides at 2.0 s. The reel hides at 1.5 s, half a second after its move
	 * ends.
	 */
	public void showResult (byte type, long amount) {
		// Clearing the earlier actions first lets a second call restart the animation instead of
		// overlapping the one already running.
		reset();
		spinTo(type);
		amountLabel.setText("+" + app.game.GameState.formatCount(amount));
		reel.setVisible(true);

		reel.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(reel.getX(), 250, 1), Actions.delay(0.5f, new Action() {

			@Override
			public boolean act (float f) {
				amountLabel.setVisible(true);
				amountLabel.addAction(Actions.sequence(Actions.moveTo(amountLabel.getX(), 300, 1), Actions.delay(0.5f, new Action() {

					@Override
					public boolean act (float f) {
						amountLabel.setVisible(false);
						return true;
					}
				})));
				return true;
			}
		})), Actions.delay(0.5f, new Action() {

			@Override
			public boolean act (float f) {
				reel.setVisible(false);
				return true;
			}
		})));
	}

	public void reset () {
		clearActions();

		reel.clearActions();
		amountLabel.clearActions();

		reel.setVisible(false);
		amountLabel.setVisible(false);

		reel.setY(30);

		amountLabel.setY(40);

		spinTo((byte) 1);

		amountLabel.setText("0");
	}
}
