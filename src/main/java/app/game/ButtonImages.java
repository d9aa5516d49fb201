/*
 * Gives BasePopup a GuidePopup built from this popup's style and the popup itself, and fills it
 * with guide text.
 */
package app.game;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

/**
 * Popup whose content is always the mini poker GuidePopup.
 */
public class ButtonImages extends BasePopup
{
  public ButtonImages(Window.WindowStyle context, KaraokeScreen screen)
  {
    super(context, screen);
  }

  @Override
  public void buildContent()
  {
    // The cast is needed to call addGuideText, which must run after the GuidePopup is built.
    this.content = new GuidePopup(this.context, this);
    ((GuidePopup)this.content).addGuideText();
  }
}
