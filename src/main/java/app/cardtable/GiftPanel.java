/*
 * Shows a light grey 600 by 200 box with a gift icon in its centre; setIcon swaps the icon for an
 * image built from bytes.
 */
package app.cardtable;

import app.game.AvatarLoader;
import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class GiftPanel
  extends Group
{
  private Image giftIcon;
  
  public GiftPanel()
  {
    Actor background = new Image(GameAssets.getInstance().textboxPatch);
    background.setColor(Color.LIGHT_GRAY);
    background.setSize(600.0f, 200.0f);
    addActor(background);
    background.setTouchable(Touchable.disabled);
    setSize(background.getWidth(), background.getHeight());
    this.giftIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("ic_quatang"));
    addActor(this.giftIcon);
    this.giftIcon.setPosition(background.getX(1), background.getY(1), 1);
  }
  
  /**
   * The icon is hidden before AvatarLoader fills it from the bytes; nothing in this class makes it
   * visible again.
   */
  public void setIcon(byte[] imageData)
  {
    this.giftIcon.setVisible(false);
    AvatarLoader.loadTextureFromBytes(this.giftIcon, imageData);
  }
}
