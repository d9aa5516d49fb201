package app.fenrilio;

import app.betting.SicBoTable;
import app.game.PlayerSeat;
import app.game.GameState;
import app.game3.GameAssets;
import s1.Action;
import s1.Group;
import s1.Touchable;
import app.anim.Actions;
import u1.Label;

/**
 * Two labels share one spot, and only one is made visible per call.
 */
public class FloatingScore extends Group {

	private Label	gainLabel;
	private Label	lossLabel;

	public FloatingScore(final TableScreen2 table) {

		F0(Touchable.disabled);

		// SicBoTable gets W0(1) and a1(0.8f). Other tables get W0(8) with no a1 call.
		if (table instanceof SicBoTable) {
			gainLabel = new Label("", GameAssets.getInstance().fontCongLabel);
			gainLabel.D0(300, 70);
			gainLabel.W0(1);
			gainLabel.w0(0, 0);
			gainLabel.a1(0.8f);

			lossLabel = new Label("", GameAssets.getInstance().fontTruLabel);
			lossLabel.D0(300, 70);
			lossLabel.W0(1);
			lossLabel.w0(0, 0);
			lossLabel.a1(0.8f);

		} else {
			gainLabel = new Label("", GameAssets.getInstance().fontCongLabel);
			gainLabel.D0(300, 70);
			gainLabel.W0(8);
			gainLabel.w0(0, 0);

			lossLabel = new Label("", GameAssets.getInstance().fontTruLabel);
			lossLabel.D0(300, 70);
			lossLabel.W0(8);
			lossLabel.w0(0, 0);
		}

		P0(gainLabel);
		P0(lossLabel);
		D0(300, 70);
	}

	public void showEvent(final PlayerSeat seat, int event) {

		// Default position, kept for event codes the switch does not list, such as 7 or 10.
		float x = seat.Q() - seat.seatImage.P() / 2;
		float y = seat.S() + 50;
		// place the label relative to the seat depending on the event code
		switch (event) {
			case 0:
			case 1:
			case 3:
			case 6:
			case 11:
			case 12:
				x = seat.Q() - P() / 2;
				// seatType 0 sits 20 higher than every other seat type.
				if (seat.seatType == 0) {
					y = 20 + seat.T(2);
					gainLabel.W0(1);
					lossLabel.W0(1);
				} else {
					y = 0 + seat.T(2);
					gainLabel.W0(1);
					lossLabel.W0(1);
				}
				break;
			case 2:
			case 8:
				x = seat.Q() - P() / 2;
				if (seat.seatType == 0) {
					y = 20 + seat.T(2);
					gainLabel.W0(1);
					lossLabel.W0(1);
				} else {
					y = 0 + seat.T(2);
					gainLabel.W0(1);
					lossLabel.W0(1);
				}
				break;
			case 4:
			case 5:
				// Only seatType 7 shifts x by 20.
				x = seat.Q() - P() / 2 + (seat.seatType == 7 ? 20 : 0);
				if (seat.seatType == 0) {
					y = 20 + seat.T(2);
					gainLabel.W0(1);
					lossLabel.W0(1);
				} else {
					y = 0 + seat.T(2);
					gainLabel.W0(1);
					lossLabel.W0(1);
				}
				break;
			case 9:
				x = seat.R(1) - P() / 2;
				y = seat.S();
				gainLabel.W0(1);
				lossLabel.W0(1);

				break;
		}

		s();
		// Any "+" anywhere in moneyChange counts as a gain. Everything else, including an empty
		// string, shows the loss label.
		if (seat.moneyChange.contains("+")) {
			gainLabel.G0(true);
			lossLabel.G0(false);
			gainLabel.d1(seat.moneyChange);
			w0(x, y);
			// Target y is y + 70 with 0.8, then a 2.5 pause, then the gain label is hidden again.
			Action win = Actions.A(Actions.j(Q(), y + 70, 0.8f), Actions.e(2.5f), new Action() {

				@Override
				public boolean b(float delta) {

					gainLabel.G0(false);
					return true;
				}
			});
			o(win);
		} else {

			lossLabel.G0(true);
			gainLabel.G0(false);
			w0(x, y);
			lossLabel.d1(seat.moneyChange);
			Action lose = Actions.A(Actions.j(Q(), y + 70, 0.8f), Actions.e(2.5f), new Action() {

				@Override
				public boolean b(float delta) {

					lossLabel.G0(false);
					return true;
				}
			});
			o(lose);
		}
	}

	public void showScoreChange(final PlayerSeat seat, long scoreChange) {

		float x = seat.R(1) - P() / 2;
		float y = seat.S();
		lossLabel.W0(1);
		gainLabel.W0(1);

		s();
		// Zero leaves both labels' visibility untouched, so the earlier state stays.
		if (scoreChange == 0) {

		} else if (scoreChange > 0) {
			String changeS = "+" + GameState.formatCount(scoreChange);

			gainLabel.G0(true);
			lossLabel.G0(false);

			gainLabel.d1(changeS);
			w0(x, y);
			// Offset here is 100, not the 70 used in showEvent.
			Action win = Actions.A(Actions.j(Q(), y + 100, 0.8f), Actions.e(2.5f), new Action() {

				@Override
				public boolean b(float delta) {

					gainLabel.G0(false);
					return true;
				}
			});
			o(win);
		} else {
			// Negating to format a positive count: -1500 gives "-" + formatCount(1500).
			// Long.MIN_VALUE stays negative after * -1.
			String changeS = "-" + GameState.formatCount(scoreChange * -1);

			lossLabel.G0(true);
			gainLabel.G0(false);

			w0(x, y);
			lossLabel.d1(changeS);
			Action lose = Actions.A(Actions.j(Q(), y + 100, 0.8f), Actions.e(2.5f), new Action() {

				@Override
				public boolean b(float delta) {

					lossLabel.G0(false);
					return true;
				}
			});
			o(lose);
		}
	}
}
