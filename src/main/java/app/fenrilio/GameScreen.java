package app.fenrilio;

import app.cardtable.PhoneChangePopup;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;

/**
 * Popup whose content is a PhoneChangePopup built in buildContent.
 */
public class GameScreen extends BasePopup {

	public GameScreen(u1.b0_2.d_2 context, KaraokeScreen screen) {

		super(context, screen);
	}

	@Override
	public void buildContent() {

		content = new PhoneChangePopup(context, this);
	}
}
