package app.sysario;

import app.game3.GameAssets;
import s1.Group;
import s1.Touchable;
import u1.Image;
import v1.Drawable;

/**
 * Three dice with rotations of -45, -10 and 6, built from the same "mat1".."mat6" faces as the
 * history popup.
 */
public class DiceBoard extends Group {
	Image dice1, dice2, dice3;
	Drawable[] diceFaces;

	public DiceBoard() {
		diceFaces = new Drawable[6];
		F0(Touchable.disabled);
		for (int i = 0; i < diceFaces.length; i++) {
			diceFaces[i] = GameAssets.getInstance().skin.E("mat" + (i + 1));
		}
		dice1 = new Image(diceFaces[0]);
		dice2 = new Image(diceFaces[2]);
		dice3 = new Image(diceFaces[5]);
		dice1.D0(1.f * dice1.P(), 1.f * dice1.D());
		dice2.D0(1.f * dice2.P(), 1.f * dice2.D());
		dice3.D0(1.f * dice3.P(), 1.f * dice3.D());
		P0(dice1);
		P0(dice2);
		P0(dice3);
		D0(462.5f, 462.5f);
		s0(1);
		dice1.s0(1);
		dice2.s0(1);
		dice3.s0(1);
		// dice2 and dice3 are positioned from dice1, so dice1 must be placed first.
		dice1.w0(P() / 2 - dice1.P() - 6, D() / 2 - dice1.D() + 17);
		dice2.w0(dice1.R(16) + 10, dice1.S() + 1);
		dice3.w0(P() / 2 - dice3.P() / 2, dice1.T(2));
		dice1.y0(-45);
		dice2.y0(-10);
		dice3.y0(6);
	}

	/**
	 * Each value must be 1 to 6, used as index value - 1.
	 */
	public void setDiceFaces(int dice1, int dice2, int dice3) {
		this.dice1.S0(diceFaces[dice1 - 1]);
		this.dice2.S0(diceFaces[dice2 - 1]);
		this.dice3.S0(diceFaces[dice3 - 1]);
	}

}
