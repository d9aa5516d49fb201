package app.cardtable;

import app.game.AvatarLoader;
import app.game3.GameAssets;

public class GiftPanel
  extends s1.e_2
{
  private u1.g_2 giftIcon;
  
  public GiftPanel()
  {
    s1.b_2 background = new u1.g_2(GameAssets.getInstance().textboxPatch);
    background.o0(b1.b_2.f);
    background.D0(600.0f, 200.0f);
    P0(background);
    background.F0(s1.i_2.disabled);
    // The panel takes the fixed 600 by 200 size of the background.
    D0(background.P(), background.D());
    this.giftIcon = new u1.g_2(GameAssets.getInstance().mainAtlas.u("ic_quatang"));
    P0(this.giftIcon);
    this.giftIcon.x0(background.R(1), background.T(1), 1);
  }
  
  public void setIcon(byte[] imageData)
  {
    // The icon is hidden before the new image bytes go to AvatarLoader.
    this.giftIcon.G0(false);
    AvatarLoader.loadTextureFromBytes(this.giftIcon, imageData);
  }
}
