/*
 * Floating win or loss text for a seat. One label is used for gains and another for losses, and
 * only one is visible at a time. showEvent and showScoreChange both place the group near the seat
 * and drift it up over 0.8 s. It then holds for 2.5 s and hides the label that was shown. Each
 * call with a change clears pending actions, so a new float cancels the previous one's hide.
 */
package app.fenrilio;

import app.betting.SicBoTable;
import app.game.PlayerSeat;
import app.game.GameState;
import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class FloatingScore extends Group {

	private Label	gainLabel;
	private Label	lossLabel;

	public FloatingScore(final TableScreen2 table) {

		setTouchable(Touchable.disabled);

		// SicBoTable gets setAlignment(1) and setFontScale(0.8f). Other tables get setAlignment(8) with no setFontScale call.
		if (table instanceof SicBoTable) {
			gainLabel = new Label("", GameAssets.getInstance().fontCongLabel);
			gainLabel.setSize(300, 70);
			gainLabel.setAlignment(1);
			gainLabel.setPosition(0, 0);
			gainLabel.setFontScale(0.8f);

			lossLabel = new Label("", GameAssets.getInstance().fontTruLabel);
			lossLabel.setSize(300, 70);
			lossLabel.setAlignment(1);
			lossLabel.setPosition(0, 0);
			lossLabel.setFontScale(0.8f);

		} else {
			gainLabel = new Label("", GameAssets.getInstance().fontCongLabel);
			gainLabel.setSize(300, 70);
			gainLabel.setAlignment(8);
			gainLabel.setPosition(0, 0);

			lossLabel = new Label("", GameAssets.getInstance().fontTruLabel);
			lossLabel.setSize(300, 70);
			lossLabel.setAlignment(8);
			lossLabel.setPosition(0, 0);
		}

		// Both labels sit at the group origin and overlap. Visibility alone decides which one
		// shows.
		addActor(gainLabel);
		addActor(lossLabel);
		setSize(300, 70);
	}

	/**
	 * Codes not listed keep the default x (seat x minus half the seatImage width) and y (seat y
	 * plus 50). A moneyChange containing "+" shows gainLabel. Any other text, including empty,
	 * shows lossLabel.
	 */
	public void showEvent(final PlayerSeat seat, int event) {

		float x = seat.getX() - seat.seatImage.getWidth() / 2;
		float y = seat.getY() + 50;
		// place the label relative to the seat depending on the event code
		switch (event) {
			case 0:
			case 1:
			case 3:
			case 6:
			case 11:
			case 12:
				// Centers the 300-wide group on the seat's x. seatType 0 sits 20 higher than other
				// seat types.
				x = seat.getX() - getWidth() / 2;
				if (seat.seatType == 0) {
					y = 20 + seat.getY(2);
					gainLabel.setAlignment(1);
					lossLabel.setAlignment(1);
				} else {
					y = 0 + seat.getY(2);
					gainLabel.setAlignment(1);
					lossLabel.setAlignment(1);
				}
				break;
			case 2:
			case 8:
				x = seat.getX() - getWidth() / 2;
				if (seat.seatType == 0) {
					y = 20 + seat.getY(2);
					gainLabel.setAlignment(1);
					lossLabel.setAlignment(1);
				} else {
					y = 0 + seat.getY(2);
					gainLabel.setAlignment(1);
					lossLabel.setAlignment(1);
				}
				break;
			case 4:
			case 5:
				// seatType 7 shifts a further 20 to the right.
				x = seat.getX() - getWidth() / 2 + (seat.seatType == 7 ? 20 : 0);
				if (seat.seatType == 0) {
					y = 20 + seat.getY(2);
					gainLabel.setAlignment(1);
					lossLabel.setAlignment(1);
				} else {
					y = 0 + seat.getY(2);
					gainLabel.setAlignment(1);
					lossLabel.setAlignment(1);
				}
				break;
			case 9:
				// Code 9 uses getX(1) and plain getY() instead of getY(2).
				x = seat.getX(1) - getWidth() / 2;
				y = seat.getY();
				gainLabel.setAlignment(1);
				lossLabel.setAlignment(1);

				break;
		}

		clearActions();
		if (seat.moneyChange.contains("+")) {
			gainLabel.setVisible(true);
			lossLabel.setVisible(false);
			gainLabel.setText(seat.moneyChange);
			setPosition(x, y);
			// moveTo reuses getX() from the setPosition just above, so only y changes. For
			// example, a y of 200 rises to 270.
			Action win = Actions.sequence(Actions.moveTo(getX(), y + 70, 0.8f), Actions.delay(2.5f), new Action() {

				@Override
				public boolean act(float delta) {

					gainLabel.setVisible(false);
					return true;
				}
			});
			addAction(win);
		} else {

			lossLabel.setVisible(true);
			gainLabel.setVisible(false);
			setPosition(x, y);
			lossLabel.setText(seat.moneyChange);
			Action lose = Actions.sequence(Actions.moveTo(getX(), y + 70, 0.8f), Actions.delay(2.5f), new Action() {

				@Override
				public boolean act(float delta) {

					lossLabel.setVisible(false);
					return true;
				}
			});
			addAction(lose);
		}
	}

	/**
	 * The label is always centered on getX(1) and getY(), whatever the seat type.
	 */
	public void showScoreChange(final PlayerSeat seat, long scoreChange) {

		float x = seat.getX(1) - getWidth() / 2;
		float y = seat.getY();
		lossLabel.setAlignment(1);
		gainLabel.setAlignment(1);

		if (scoreChange != 0) {
			clearActions();
		}
		// Zero leaves both labels' visibility and any pending hide untouched.
		if (scoreChange == 0) {

		} else if (scoreChange > 0) {
			// Positive amounts get a "+" before formatCount.
			String changeS = "+" + GameState.formatCount(scoreChange);

			gainLabel.setVisible(true);
			lossLabel.setVisible(false);

			gainLabel.setText(changeS);
			setPosition(x, y);
			// Rises 100 units, further than showEvent's 70.
			Action win = Actions.sequence(Actions.moveTo(getX(), y + 100, 0.8f), Actions.delay(2.5f), new Action() {

				@Override
				public boolean act(float delta) {

					gainLabel.setVisible(false);
					return true;
				}
			});
			addAction(win);
		} else {
			// The negative amount is negated before formatting, so -1500 shows "-" followed by
			// formatCount(1500).
			String changeS = "-" + GameState.formatCount(scoreChange * -1);

			lossLabel.setVisible(true);
			gainLabel.setVisible(false);

			setPosition(x, y);
			lossLabel.setText(changeS);
			Action lose = Actions.sequence(Actions.moveTo(getX(), y + 100, 0.8f), Actions.delay(2.5f), new Action() {

				@Override
				public boolean act(float delta) {

					lossLabel.setVisible(false);
					return true;
				}
			});
			addAction(lose);
		}
	}
}
