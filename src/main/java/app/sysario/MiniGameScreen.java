/*
 * Wraps a SessionHistoryPanel in a popup. buildContent creates the panel, and each other method
 * casts content to it and forwards its arguments.
 */
package app.sysario;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class MiniGameScreen extends BasePopup {
	public MiniGameScreen(Window.WindowStyle context, KaraokeScreen screen) {
		super(context, screen);
	}
	
	@Override
	public void buildContent() {
		content = new SessionHistoryPanel(context, this);
	}
	
	/**
	 * Every forwarder relies on buildContent having set content to a SessionHistoryPanel, because
	 * otherwise the cast throws. This one passes the message to setDate.
	 */
	public void showToast(String message) {
		((SessionHistoryPanel) content).setDate(message);
	}
	
	public void updateRecord(RoundInfo round, int count) {
		((SessionHistoryPanel) content).addTaiRow(round, count);
	}
	
	public void addRecord(RoundInfo round, int count) {
		((SessionHistoryPanel) content).addXiuRow(round, count);
	}
	
	public void refreshScreen() {
		((SessionHistoryPanel) content).clearRows();
	}
	
	public void updateBoard(int count, int size) {
		((SessionHistoryPanel) content).rebuildList(count, size);
	}
	
	public void showDiceResult(int count, int value, int score) {
		((SessionHistoryPanel) content).setDiceResult(count, value, score);
	}
	
	/**
	 * The seconds are sent to setSession as decimal text.
	 */
	public void showCountdown(int seconds) {
		((SessionHistoryPanel) content).setSession(seconds + "");
	}
	
	/**
	 * The four values go to setAmounts in the same order.
	 */
	public void showTimer(long v1, long v2, long v3, long v4) {
		((SessionHistoryPanel) content).setAmounts(v1, v2, v3, v4);
	}
}
