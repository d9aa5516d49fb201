/*
 * A popup hosting a TransferHistoryPopup. showRanking hands it the records and then calls
 * confirm().
 */
package app.fenrilio;

import app.game2.TransferHistoryPopup;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.game4.RoomInfo;
import java.util.ArrayList;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class RankScreen extends BasePopup {

	public RankScreen(Window.WindowStyle context, KaraokeScreen screen) {

		super(context, screen);
	}

	@Override
	public void buildContent() {

		content = new TransferHistoryPopup(context, this);
	}

	public void showRanking(ArrayList<RoomInfo> records) {
		
		((TransferHistoryPopup)content).setRecords(records);
		confirm();
	}
}
