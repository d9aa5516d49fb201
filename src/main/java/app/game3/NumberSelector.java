/*
 * Clickable number tile. A transparent GameButton covers the tile and forwards clicks to the
 * abstract onSelected. The frame and the number image from region "s" plus index are children of
 * the button, so they move with it, and setSelected swaps the frame's background.
 */
package app.game3;

import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public abstract class NumberSelector extends Group {
	private Drawable normalBg, selectedBg;
	private Image numberImage, frame;
	private GameButton button;
	public int selectedIndex;
	private int index;

	public NumberSelector(int index) {
		this.index = index;
		normalBg = GameAssets.getInstance().xosoAtlasWrapper.getDrawable("bg_n1");
		selectedBg = GameAssets.getInstance().xosoAtlasWrapper.getDrawable("bg_n2");

		frame = new Image(normalBg);
		// The frame is enlarged by 10 percent and the group takes that size, which the button then
		// fills.
		frame.setSize(frame.getWidth() * 1.1f, frame.getHeight() * 1.1f);
		setSize(frame.getWidth(), frame.getHeight());

		button = new GameButton("btn_trongsuot") {

			@Override
			public void onClick() {
				NumberSelector.this.onSelected();
			}
		};
		button.setSize(getWidth(), getHeight());
		addActor(button);
		button.addActor(frame);

		numberImage = new Image(GameAssets.getInstance().xosoAtlas.findRegion("s" + index));
		button.addActor(numberImage);
		numberImage.setPosition(button.getWidth() / 2 - numberImage.getWidth() / 2, button.getHeight() / 2
				- numberImage.getHeight() / 2 + 5);
	}

	public int getIndex() {
		return index;
	}

	public abstract void onSelected();

	public void setSelected(int val) {
		selectedIndex = val;
		// Any nonzero value shows the selected background, while selectedIndex keeps the raw
		// value.
		frame.setDrawable( val == 0 ? normalBg : selectedBg);
	}
}
