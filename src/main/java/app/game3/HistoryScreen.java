package app.game3;

import app.fenrilio.GameInfo;
import app.game.MailPopup;
import java.util.ArrayList;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class HistoryScreen extends BasePopup {

	public HistoryScreen(Window.WindowStyle context, Game game) {
		super(context, game);
	}
	
	@Override
	public void buildContent() {
		content = new MailPopup(context, this);
	}

	/**
	 * Hands the list to the MailPopup made in buildContent, then confirms.
	 */
	public void setResults(ArrayList<GameInfo> results) {
		((MailPopup)content).requestMailList(results);
		confirm();
	}
}
