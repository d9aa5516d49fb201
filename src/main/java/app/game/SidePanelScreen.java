package app.game;

import app.game2.MessagePopup;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.game4.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

/**
 * Popup whose content is always a MessagePopup: a notice with one OK button.
 */
public class SidePanelScreen extends BasePopup
{
  public SidePanelScreen(Window.WindowStyle context, KaraokeScreen screen)
  {
    super(context, screen);
  }

  @Override
  public void buildContent()
  {
    this.content = new MessagePopup(this.context, this);
  }

  public void showMessage(String message)
  {
    showMessageWithCallback(message, null);
  }

  /**
   * callback runs when OK is pressed, before the popup closes.
   */
  public void showMessageWithCallback(String message, ClickListener callback)
  {
    ((MessagePopup)this.content).setMessage(message);
    ((MessagePopup)this.content).closeListener = callback;
    confirm();
  }

  public void showToast(String message)
  {
    showMessage(message);
  }
}
