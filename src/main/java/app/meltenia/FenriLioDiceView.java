/*
 * 240×240 group of three dice faces. setResult puts die3, die2 and die1 on the first, second and
 * third face. layoutDice(false) stacks all three at the centre, and layoutDice(true) places them
 * bottom-left, bottom-right and top-centre. Face indices 0 to 5 choose one of six atlas drawables,
 * and any other value keeps the current image.
 */
package app.meltenia;

import app.game3.GameAssets;

import game.fenrilio.DiceRoll;

import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class FenriLioDiceView extends Group {
	private DiceFace firstDice;
	private DiceFace secondDice;
	private DiceFace thirdDice;

	public FenriLioDiceView() {
		setSize(240, 240);
		// Origin alignment 1 is centre, taken after setSize, so BowlView's setScale(0.85) shrinks
		// the board about (120, 120).
		setOrigin(1);

		firstDice = new DiceFace();
		secondDice = new DiceFace();
		thirdDice = new DiceFace();

		this.layoutDice(false);

		addActor(firstDice);
		addActor(secondDice);
		addActor(thirdDice);
	}

	public void setResult(DiceRoll r){
		// The order is reversed: die3 goes to the first face and die1 to the third.
		firstDice.setFace(r.die3);
		secondDice.setFace(r.die2);
		thirdDice.setFace(r.die1);
	}
	public void layoutDice(boolean offset) {
		if (!offset){
			firstDice.setPosition(getWidth() / 2 - firstDice.getWidth() / 2, getHeight() / 2 - firstDice.getHeight() / 2);
			secondDice.setPosition(firstDice.getX(), firstDice.getY());
			thirdDice.setPosition(firstDice.getX(), firstDice.getY());
		}
		else{
			// Bottom-left, bottom-right on the same row, and top-centre.
			firstDice.setPosition(0, 0);
			secondDice.setPosition(getWidth() - secondDice.getWidth() - 0, firstDice.getY());
			thirdDice.setPosition(getWidth() / 2 - thirdDice.getWidth() / 2, getHeight() - thirdDice.getHeight());
		}

	}


	private class DiceFace extends Group {
		Image image;

		public DiceFace() {
			image = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio_matbau"));
			addActor(image);
			setSize(image.getWidth(), image.getHeight());
		}

		public void setFace(int faceIndex) {
			switch (faceIndex) {
				case 0:
					image.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("fenrilio_matca"));
					break;
				case 1:
					image.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("fenrilio_matga"));
					break;
				case 2:
					image.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("fenrilio_matcua"));
					break;
				case 3:
					image.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("fenrilio_matbau"));
					break;
				case 4:
					image.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("fenrilio_mathuou"));
					break;
				case 5:
					image.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("fenrilio_mattom"));
					break;
				// Out-of-range indices leave the face image unchanged.
				default:
					break;
			}
		}
	}
}
