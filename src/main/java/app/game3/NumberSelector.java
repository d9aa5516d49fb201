package app.game3;

import app.game4.GameButton;
import s1.Group;
import u1.Image;
import v1.i_2;

/**
 * One number tile; a click on its button calls onSelected, which subclasses supply.
 */
public abstract class NumberSelector extends Group {
	private i_2 normalBg, selectedBg;
	private Image numberImage, frame;
	private GameButton button;
	public int selectedIndex;
	private int index;

	public NumberSelector(int index) {
		this.index = index;
		normalBg = GameAssets.getInstance().skin.E("bg_n1");
		selectedBg = GameAssets.getInstance().skin.E("bg_n2");

		frame = new Image(normalBg);
		frame.D0(frame.P() * 1.1f, frame.D() * 1.1f);
		D0(frame.P(), frame.D());

		button = new GameButton("btn_trongsuot") {

			@Override
			public void onClick() {
				NumberSelector.this.onSelected();
			}
		};
		button.D0(P(), D());
		P0(button);
		button.P0(frame);

		// The region name comes from the index, e.g. index 7 loads "s7".
		numberImage = new Image(GameAssets.getInstance().xosoAtlas.u("s" + index));
		button.P0(numberImage);
		numberImage.w0(button.P() / 2 - numberImage.P() / 2, button.D() / 2
				- numberImage.D() / 2 + 5);
	}

	public int getIndex() {
		return index;
	}

	public abstract void onSelected();

	/**
	 * 0 shows the normal background; any other value shows the selected one.
	 */
	public void setSelected(int val) {
		selectedIndex = val;
		frame.S0( val == 0 ? normalBg : selectedBg);
	}
}
