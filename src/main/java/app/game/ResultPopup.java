package app.game;

import app.effect.ResultReel;
import app.game3.GameAssets;

public class ResultPopup extends s1.e_2 {
	private ResultReel reel;
	private u1.j_2 amountLabel;

	public ResultPopup () {
		D0(445, 350);
		F0(s1.i_2.disabled);
		reel = new ResultReel();
		P0(reel);
		reel.I0(P() / 2 - reel.P() / 2);

		amountLabel = new u1.j_2("0", GameAssets.getInstance().amountStyle);
		amountLabel.D0(P(), 40);
		amountLabel.W0(1);
		P0(amountLabel);

		// Leaves the popup in the same state that reset gives every later showResult.
		reset();
	}

	private void spinTo (byte type) {
		reel.setResult(type);
	}

	public void showResult (byte type, long amount) {
		// Reset first, so visibility and text from an earlier result do not carry over into this
		// one.
		reset();
		spinTo(type);
		amountLabel.d1("+" + app.game.GameState.formatCount(amount));
		reel.G0(true);

		reel.o(t1.a_2.z(t1.a_2.m(t1.a_2.j(reel.Q(), 250, 1), t1.a_2.f(0.5f, new s1.a_2() {

			@Override
			public boolean b (float f) {
				amountLabel.G0(true);
				amountLabel.o(t1.a_2.z(t1.a_2.j(amountLabel.Q(), 300, 1), t1.a_2.f(0.5f, new s1.a_2() {

					@Override
					public boolean b (float f) {
						amountLabel.G0(false);
						return true;
					}
				})));
				return true;
			}
		})), t1.a_2.f(0.5f, new s1.a_2() {

			@Override
			public boolean b (float f) {
				reel.G0(false);
				return true;
			}
		})));
	}

	public void reset () {
		s();

		reel.s();
		amountLabel.s();

		reel.G0(false);
		amountLabel.G0(false);

		reel.J0(30);

		amountLabel.J0(40);

		spinTo((byte) 1);

		amountLabel.d1("0");
	}
}
