package app.game3;

import app.fenrilio.GameInfo;
import app.game.MailPopup;
import java.util.ArrayList;
import u1.b0_2;

public class HistoryScreen extends BasePopup {

	public HistoryScreen(b0_2.d_2 context, Game game) {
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
