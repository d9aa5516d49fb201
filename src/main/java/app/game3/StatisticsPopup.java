package app.game3;

import java.util.ArrayList;
import app.game4.GameButton;
import app.lobby.BasePopup;
import s1.b_2;
import s1.i_2;
import u1.g_2;
import u1.j_2;
import u1.m_2;
import u1.r_2;

/**
 * build must run before fillLists or clearLists. The lists, the scroll pane and both header labels
 * are created only there.
 */
public class StatisticsPopup extends BasePopup {
   public r_2 columns;
   public r_2 mostList;
   public r_2 leastList;
   public m_2 scrollPane;

   j_2 mostLabel;
   j_2 leastLabel;

   public StatisticsPopup(Game game, BaseScreen screen) {
	  super(game, screen);

   }

   @Override
   public void build() {
	  b_2 bg = new g_2(GameAssets.getInstance().xosoAtlas.u("popup_bg"));
	  bg.D0(bg.P() * 2.0F, bg.D() * 2.0F);
	  D0(bg.P(), bg.D());
	  r0(this.P() / 2.0F, this.D() / 2.0F);
	  b_2 close = new GameButton("ic_x") {
		 @Override
		 public void onClick() {
			StatisticsPopup.this.screen.close();
		 }
	  };
	  b_2 texobj1 = new g_2(GameAssets.getInstance().xosoAtlas.u("popup_title3"));
	  texobj1.D0(texobj1.P() * 2.0F, texobj1.D() * 2.0F);
	  texobj1.F0(i_2.disabled);
	  b_2 lb_title = new g_2(GameAssets.getInstance().xosoAtlas.u("txt_thongke"));
	  lb_title.F0(i_2.disabled);
	  lb_title.G0(true);
	  texobj1.w0(this.P() / 2.0F - texobj1.P() / 2.0F, this.D() - texobj1.D() + 5.0F);
	  lb_title.w0(texobj1.R(1) - lb_title.P() / 2.0F, texobj1.T(1) - lb_title.D() / 2.0F + 5.0F);
	  close.w0(bg.R(16) - close.P() + 50.0F, bg.T(2) - close.D() + 50.0F);
	  this.P0(bg);
	  this.P0(texobj1);
	  this.P0(lb_title);
	  this.P0(close);

	  this.columns = new r_2();
	  this.columns.p1(2);
	  this.leastList = new r_2();
	  this.leastList.p1(2);
	  this.mostList = new r_2();
	  this.mostList.p1(2);
	  this.columns.m1(this.mostList);
	  this.columns.m1(this.leastList);
	  this.scrollPane = new m_2(this.columns);
	  this.scrollPane.D0(1500.0F, 770.0F);
	  this.P0(this.scrollPane);
	  this.scrollPane.N1(true, false);
	  this.scrollPane.w0(this.P() / 2.0F - this.scrollPane.P() / 2.0F, 30.0F);

	  // The header labels are created once here and reused by every fillLists call.
	  this.leastLabel = new j_2("Ít nhất", GameAssets.getInstance().font50Label);
	  this.leastLabel.D0(300, 100);
	  this.leastLabel.W0(1);
	  this.mostLabel = new j_2("Nhiều nhất", GameAssets.getInstance().font50Label);
	  this.mostLabel.D0(300, 100);
	  this.mostLabel.W0(1);
   }

   /**
    * Each column receives its header label first, then its entries in list order. Empty lists
    * leave only the headers. A null list throws.
    */
   public void fillLists(ArrayList<CountEntry> entryArrayList1, ArrayList<CountEntry> entryArrayList2) {
	  this.mostList.m1(this.mostLabel);
	  this.leastList.m1(this.leastLabel);
	  for (int i = 0; i < entryArrayList1.size(); ++i) {
		 this.mostList.F1();
		 this.mostList.m1(entryArrayList1.get(i));
	  }

	  for (int i = 0; i < entryArrayList2.size(); ++i) {
		 this.leastList.F1();
		 this.leastList.m1(entryArrayList2.get(i));
	  }

   }

   public void clearLists() {
	  this.mostList.r();
	  this.leastList.r();
   }
}
