/*
 * Popup whose content is a MailPopup; showEvents passes the result list to requestMailList and
 * then calls confirm, so the content has the list before the popup confirms.
 */
package app.game3;

import app.fenrilio.GameInfo;
import app.game.MailPopup;
import java.util.ArrayList;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class HistoryScreen extends BasePopup {

	public HistoryScreen(Window.WindowStyle context, KaraokeScreen game) {
		super(context, game);
	}
	
	@Override
	public void buildContent() {
		content = new MailPopup(context, this);
	}

	public void showEvents(ArrayList<GameInfo> results) {
		((MailPopup)content).requestMailList(results);
		confirm();
	}
}
