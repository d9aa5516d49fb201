/*
 * Popup host whose content is a LotoPopupScreen; showMainScreen forwards to that content's
 * onHide2, so buildContent must have run first.
 */
package app.game3;

import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;

public class MainScreenHost extends BasePopup {

	public MainScreenHost(WindowStyle style, KaraokeScreen game) {
		super(style, game);
	}

	@Override
	public void buildContent() {

		content = new LotoPopupScreen(context, this);

	}

	public void showMainScreen() {
		((LotoPopupScreen) content).onHide2();
	}

}
