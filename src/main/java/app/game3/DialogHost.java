/*
 * Popup host whose content is a GuidePopup; showGuide calls confirm() first and then asks that
 * content to show the given rule step.
 */
package app.game3;

import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;

public class DialogHost extends BasePopup {

	public DialogHost(WindowStyle style, KaraokeScreen game) {
		super(style, game);
	}

	@Override
	public void buildContent() {

		content = new GuidePopup(context, this);

	}

	public void showGuide(int step) {
		confirm();
		((GuidePopup) content).showRule(step);
	}

}
