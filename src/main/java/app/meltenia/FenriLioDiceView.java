package app.meltenia;

import app.game3.GameAssets;

import game.fenrilio.DiceRoll;

import s1.Group;

import u1.Image;

/**
 * Three dice faces held in a 240 by 240 group.
 */
public class FenriLioDiceView extends Group {
	private DiceFace firstDice;
	private DiceFace secondDice;
	private DiceFace thirdDice;

	public FenriLioDiceView() {
		D0(240, 240);
		s0(1);

		firstDice = new DiceFace();
		secondDice = new DiceFace();
		thirdDice = new DiceFace();

		this.layoutDice(false);

		P0(firstDice);
		P0(secondDice);
		P0(thirdDice);
	}

	/**
	 * Dice are filled in reverse order: die3 goes to the first face and die1 to the third.
	 */
	public void setResult(DiceRoll r){
		firstDice.setFace(r.die3);
		secondDice.setFace(r.die2);
		thirdDice.setFace(r.die1);
	}
	public void layoutDice(boolean offset) {
		// Without offset, the second and third faces reuse the first face's coordinates, so all
		// three coincide. With offset, each face gets its own spot.
		if (!offset){
			firstDice.w0(P() / 2 - firstDice.P() / 2, D() / 2 - firstDice.D() / 2);
			secondDice.w0(firstDice.Q(), firstDice.S());
			thirdDice.w0(firstDice.Q(), firstDice.S());
		}
		else{
			firstDice.w0(0, 0);
			secondDice.w0(P() - secondDice.P() - 0, firstDice.S());
			thirdDice.w0(P() / 2 - thirdDice.P() / 2, D() - thirdDice.D());
		}

	}


	private class DiceFace extends Group {
		Image image;

		/**
		 * Every face starts with the same image and is sized to it until setFace runs.
		 */
		public DiceFace() {
			image = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio_matbau"));
			P0(image);
			D0(image.P(), image.D());
		}

		/**
		 * Only indices 0 to 5 change the image; any other value keeps the current face.
		 */
		public void setFace(int faceIndex) {
			switch (faceIndex) {
				case 0:
					image.S0(GameAssets.getInstance().mainAtlasWrapper.E("fenrilio_matca"));
					break;
				case 1:
					image.S0(GameAssets.getInstance().mainAtlasWrapper.E("fenrilio_matga"));
					break;
				case 2:
					image.S0(GameAssets.getInstance().mainAtlasWrapper.E("fenrilio_matcua"));
					break;
				case 3:
					image.S0(GameAssets.getInstance().mainAtlasWrapper.E("fenrilio_matbau"));
					break;
				case 4:
					image.S0(GameAssets.getInstance().mainAtlasWrapper.E("fenrilio_mathuou"));
					break;
				case 5:
					image.S0(GameAssets.getInstance().mainAtlasWrapper.E("fenrilio_mattom"));
					break;
				default:
					break;
			}
		}
	}
}
