/*
 * Shows three dice as rotated images in a fixed 462.5 by 462.5 group that ignores touch, and
 * setDiceFaces swaps their pictures. The six face drawables are loaded once into diceFaces, with
 * face v stored at index v - 1.
 */
package app.sysario;

import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class DiceBoard extends Group {
	Image dice1, dice2, dice3;
	Drawable[] diceFaces;

	public DiceBoard() {
		diceFaces = new Drawable[6];
		setTouchable(Touchable.disabled);
		for (int i = 0; i < diceFaces.length; i++) {
			diceFaces[i] = GameAssets.getInstance().mainAtlasWrapper.getDrawable("mat" + (i + 1));
		}
		dice1 = new Image(diceFaces[0]);
		dice2 = new Image(diceFaces[2]);
		dice3 = new Image(diceFaces[5]);
		dice1.setSize(1.f * dice1.getWidth(), 1.f * dice1.getHeight());
		dice2.setSize(1.f * dice2.getWidth(), 1.f * dice2.getHeight());
		dice3.setSize(1.f * dice3.getWidth(), 1.f * dice3.getHeight());
		addActor(dice1);
		addActor(dice2);
		addActor(dice3);
		setSize(462.5f, 462.5f);
		setOrigin(1);
		dice1.setOrigin(1);
		dice2.setOrigin(1);
		dice3.setOrigin(1);
		// Align codes: 16 is right and 2 is top. dice1 sits left of and below the centre, dice2
		// starts 10 units past dice1's right edge, and dice3 is centred with its bottom on dice1's
		// top.
		dice1.setPosition(getWidth() / 2 - dice1.getWidth() - 6, getHeight() / 2 - dice1.getHeight() + 17);
		dice2.setPosition(dice1.getX(16) + 10, dice1.getY() + 1);
		dice3.setPosition(getWidth() / 2 - dice3.getWidth() / 2, dice1.getY(2));
		dice1.setRotation(-45);
		dice2.setRotation(-10);
		dice3.setRotation(6);
	}

	/**
	 * Each value must be 1 to 6, because 0 or 7 index outside diceFaces and throw.
	 */
	public void setDiceFaces(int dice1, int dice2, int dice3) {
		this.dice1.setDrawable(diceFaces[dice1 - 1]);
		this.dice2.setDrawable(diceFaces[dice2 - 1]);
		this.dice3.setDrawable(diceFaces[dice3 - 1]);
	}

}
