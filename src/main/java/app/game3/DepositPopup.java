package app.game3;

import app.game4.GameButton;
import app.lobby.BasePopup;
import s1.b_2;
import s1.i_2;
import u1.g_2;
import u1.j_2;
import u1.m_2;
import u1.r_2;

//Popup nạp tiền


public class DepositPopup extends BasePopup {

   private m_2 scrollPane;
   private r_2 listContent;
   g_2 background;

   public DepositPopup(Game g, BaseScreen s) {
	  super(g, s);
   }

   @Override
   public void build() {
	  background = new g_2(GameAssets.getInstance().mainAtlas.u("popup-1"));
	  background.D0(background.P() * 2.0f, background.D() * 2.0f);
	  D0(background.P(), background.D());
	  r0(P() / 2, D() / 2);
	  b_2 title = new g_2(GameAssets.getInstance().mainAtlas.u("popup-title"));
	  b_2 close = new GameButton("ic_x") {
		 @Override
		 public void onClick() {
			DepositPopup.this.screen.close();
		 }
	  };

	  // title must be placed here before title1 below reads Q and S from it.
	  title.w0(background.R(1) - title.P() / 2, background.T(2) - title.D() / 2 - 30);
	  close.w0(background.R(16) - close.P() / 2 - 30, background.T(2) - close.D() / 2 - 40);

	  P0(background);
	  P0(title);
	  P0(close);

	  j_2 title1 = new j_2("Nạp Tiền", GameAssets.getInstance().fontLoaiBaiLabel);
	  title1.F0(i_2.disabled);
	  // title1 takes its size and position from title, so the caption follows the title image.
	  title1.D0(title.P(), title.D());
	  title1.W0(1);
	  title1.w0(title.Q(), title.S());

	  P0(title1);


	  // The list starts empty, and nothing in build adds items to it.
	  listContent = new r_2();
	  scrollPane = new m_2(listContent);
	  scrollPane.N1(false, true);
	  scrollPane.D0(P() - 200, D() - 200);

	  scrollPane.w0(background.R(1) - scrollPane.P() / 2, background.S() + 50);

	  P0(scrollPane);
   }


}
