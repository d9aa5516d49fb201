package app.game3;

import s1.e_2;
import u1.g_2;
import u1.j_2;

/**
 * Row that shows a number icon next to its count.
 */
public class CountEntry extends e_2 {
   j_2 countLabel;
   public g_2 icon;
   g_2 background;

   public CountEntry() {
	  this.D0(400, 70);
	  background = new g_2(GameAssets.getInstance().xosoAtlas.u("bg_n1"));
	  background.D0(background.P() * 0.7f, background.D() * 0.7f);
	  P0(background);
	  background.w0(P() / 2 - background.P() - 10, D() / 2 - background.D() / 2);

	  countLabel = new j_2("", GameAssets.getInstance().font36BoldLabel);
	  P0(countLabel);
	  countLabel.D0(P() - background.P() - 20, D());
	  countLabel.w0(background.R(16) + 10, 0);
   }

   /**
    * Every call adds another icon, and the field keeps only the latest one. For example, number
    * "07" loads region "n07", and count 3 shows "3 LẦN".
    */
   public void setCount(String number,int count) {
	  icon = new g_2(GameAssets.getInstance().xosoAtlas.u("n" + number));
	  icon.D0(icon.P() * 0.7f, icon.D() * 0.7f);
	  P0(icon);
	  icon.x0(background.R(1), background.T(1), 1);
	  countLabel.d1(count+" LẦN");

   }

}
