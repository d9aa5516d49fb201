/*
 * Popup wrapper whose content is a SeatListScreen; setItems pushes a player list into that content
 * and then calls confirm.
 */
package app.game;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.game3.SeatListScreen;
import app.game4.PlayerInfo;
import java.util.ArrayList;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class ListScreen extends BasePopup
{
  public ListScreen(Window.WindowStyle context, KaraokeScreen screen)
  {
    super(context, screen);
  }

  @Override
  public void buildContent()
  {
    this.content = new SeatListScreen(this.context, this);
  }

  /**
   * The cast assumes buildContent has already set content to a SeatListScreen.
   */
  public void setItems(ArrayList<PlayerInfo> list)
  {
    ((SeatListScreen)this.content).refreshPlayers(list);
    confirm();
  }
}
