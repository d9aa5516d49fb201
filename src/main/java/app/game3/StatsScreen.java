/*
 * Wraps a GameScreen as popup content and forwards result, draw and history calls to parts of its
 * menuPanel. Every forwarding method casts content, so buildContent must have run first.
 */
package app.game3;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class StatsScreen extends BasePopup {
   public StatsScreen(Window.WindowStyle c, KaraokeScreen g) {
	  super(c, g);
	  super.closeOnClick = false;
   }

   @Override
   public void buildContent() { this.content = new GameScreen(this.context, this); }

   public void clearResults() { ((GameScreen) this.content).menuPanel.drawPanel.refreshColumns(); }

   public String getSummaryText() { return ((GameScreen) this.content).menuPanel.getResultCode(); }

   public String getDetailText() { return ((GameScreen) this.content).menuPanel.getResultTitle(); }

   public void showSummary(Packet packet) { ((GameScreen) this.content).menuPanel.drawPanel.dispatch(packet); }

   public void addItem(Packet packet) { ((GameScreen) this.content).menuPanel.drawPicker.loadDraws(packet); }

   public void removeItem(Packet packet) { ((GameScreen) this.content).menuPanel.drawPicker.reloadDraws(packet); }

   public void refreshHistory() { ((GameScreen) this.content).menuPanel.historyBar.refreshHistory(); }

   /**
    * The board is updated with predictCount before the inherited confirm runs, and the game held
    * in the context is refreshed last.
    */
   public void open(int predictCount) {
	  ((GameScreen) this.content).refreshBoard(predictCount);
	  super.confirm();
	  this.context.game.refresh();
   }

   /**
    * Passes the day, session, result and ticket straight to menuPanel.applyResult; updateEntry
    * below does the same through updateNumbers, without a ticket.
    */
   public void addEntry(int day, int phien, float result, String ticketID) {
	  ((GameScreen) this.content).menuPanel.applyResult(day, phien, result, ticketID);
   }

   public void updateEntry(int day, int phien, float result) {
	  ((GameScreen) this.content).menuPanel.updateNumbers(day, phien, result);
   }
}
