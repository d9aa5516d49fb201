package app.game3;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

/**
 * Each accessor casts content to GameScreen, so it relies on buildContent having set content
 * before it is called.
 */
public class StatsScreen extends BaseScreen {
   public StatsScreen(Window.WindowStyle c, Game g) {
	  super(c, g);
	  super.closeOnClick = false;
   }

   @Override
   public void buildContent() { this.content = new GameScreen(this.context, this); }

   public void clearResults() { ((GameScreen) this.content).menuPanel.resultPanel.reset(); }

   public String getSummaryText() { return ((GameScreen) this.content).menuPanel.getSummaryText(); }

   public String getDetailText() { return ((GameScreen) this.content).menuPanel.getDetailText(); }

   public void showSummary(Packet packet) { ((GameScreen) this.content).menuPanel.summaryPanel.showSummary(packet); }

   public void addItem(Packet packet) { ((GameScreen) this.content).menuPanel.itemList.addItem(packet); }

   public void removeItem(Packet packet) { ((GameScreen) this.content).menuPanel.itemList.removeItem(packet); }

   /**
    * The order is fixed: redraw the board with predictCount, then confirm, and only then refresh
    * the game session.
    */
   public void onResult(int predictCount) {
	  ((GameScreen) this.content).refreshBoard(predictCount);
	  super.confirm();
	  this.context.game.getSession().refresh();
   }

   public void addEntry(int day, int phien, float result, String ticketID) {
	  ((GameScreen) this.content).menuPanel.addEntry(day, phien, result, ticketID);
   }

   public void updateEntry(int day, int phien, float result) {
	  ((GameScreen) this.content).menuPanel.updateEntry(day, phien, result);
   }
}
