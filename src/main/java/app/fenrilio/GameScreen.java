/*
 * A popup whose buildContent sets content to a PhoneChangePopup tied to this popup and the given
 * window style.
 */
package app.fenrilio;

import app.cardtable.PhoneChangePopup;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class GameScreen extends BasePopup {

	public GameScreen(Window.WindowStyle context, KaraokeScreen screen) {

		super(context, screen);
	}

	@Override
	public void buildContent() {

		content = new PhoneChangePopup(context, this);
	}
}
