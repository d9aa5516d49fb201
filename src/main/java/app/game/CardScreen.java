/*
 * Popup whose content is a RankingPopup. close blocks the content's input before hiding. confirm
 * runs the content's hide step, marks the popup finished and shows it on the HUD stage.
 */
package app.game;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class CardScreen extends BasePopup {

	public CardScreen(Window.WindowStyle style, KaraokeScreen screen) {
		super(style, screen);
	}

	@Override
	public void buildContent() {
		content = new RankingPopup(context, this);
	}

	@Override
	public void close() {
		content.blockInput();
		hide(null);
	}

	@Override
	public void confirm() {
		content.onHide();
		finished = true;
		show(context.hud.stage, null);
	}

	public void revealCards() {
		((RankingPopup) content).reloadItems();
	}

	public void openResult() {
		((RankingPopup) content).clearItems();
	}
}
