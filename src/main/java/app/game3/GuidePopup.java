/*
 * Shows a help popup whose body text depends on the selected slot. build lays out a doubled
 * background, a title banner, a close button and a wrapped label. showRule reads one entry of the
 * static GameTableScreen.tableSlots array and fills the label with a rule and a worked example
 * built on a fixed 10000 stake, using that slot's rate and amount. build must run before showRule,
 * since showRule writes to the label that build creates.
 */
package app.game3;

import app.game.GameState;
import app.game4.GameButton;
import app.lobby.PopupContent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class GuidePopup extends PopupContent {
   /**
    * Created in build and null until then.
    */
   private Label guideLabel;

   public GuidePopup(KaraokeScreen g, BasePopup s) { super(g, s); }

   @Override
   public void build() {
	  Actor bg = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_bg2"));
	  bg.setSize(bg.getWidth() * 2.0F, bg.getHeight() * 2.0F);
	  setSize(bg.getWidth(), bg.getHeight());
	  setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
	  Actor close = new GameButton("ic_x") {
		 @Override
		 public void onClick() {
			GuidePopup.this.screen.close();
		 }
	  };
	  Actor texobj1 = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_title3"));
	  texobj1.setSize(texobj1.getWidth() * 2.0F, texobj1.getHeight() * 2.0F);
	  texobj1.setTouchable(Touchable.disabled);
	  Actor lb_title = new Image(GameAssets.getInstance().xosoAtlas.findRegion("txt_huongdan"));
	  lb_title.setTouchable(Touchable.disabled);
	  lb_title.setVisible(true);
	  // The banner is centred horizontally, with its top 5 units above the popup's top edge.
	  texobj1.setPosition(this.getWidth() / 2.0F - texobj1.getWidth() / 2.0F, this.getHeight() - texobj1.getHeight() + 5.0F);
	  // The text image is centred on the banner and nudged up 5 units.
	  lb_title.setPosition(texobj1.getX(1) - lb_title.getWidth() / 2.0F, texobj1.getY(1) - lb_title.getHeight() / 2.0F + 5.0F);
	  // The close button extends 50 units past the background's top-right corner.
	  close.setPosition(bg.getX(16) - close.getWidth() + 50.0F, bg.getY(2) - close.getHeight() + 50.0F);
	  this.addActor(bg);
	  this.addActor(texobj1);
	  this.addActor(lb_title);
	  this.addActor(close);
	  this.guideLabel = new Label("Hướng dẫn", GameScreen.style40);
	  // The text area is fixed at 1100x500; wrapping keeps long rule text inside it, and alignment
	  // 2 pins the lines to the top.
	  this.guideLabel.setSize(1100.0F, 500.0F);
	  this.guideLabel.setWrap(true);
	  this.guideLabel.setAlignment(2);
	  // The label is centred horizontally, 35 units above the popup's bottom.
	  this.guideLabel.setPosition(this.getWidth() / 2.0F - this.guideLabel.getWidth() / 2.0F, 35.0F);
	  this.addActor(this.guideLabel);
   }

   public void showRule(int idx) {
	  // The guards leave the label untouched when there is no slot table, when idx is beyond its
	  // length, or when that slot is null.
	  if (GameTableScreen.tableSlots == null) {
		 ;
	  } else if (idx >= GameTableScreen.tableSlots.length) {
		 ;
	  } else if (GameTableScreen.tableSlots[idx] == null) {
		 ;
	  } else {
		 // The label is cleared first, so an idx that passes the guards but matches no case leaves
		 // the label blank.
		 this.guideLabel.setText("");
		 String text = "";
		 switch (idx) {
			// Case 0 charges the stake times amount and wins the stake times rate. For example,
			// amount 27 and rate 80 show 270000 paid and 800000 won, each passed through
			// GameState.formatCount.
			case 0:
			   text = "[ORANGE]Đánh 2 chữ số cuối trong Lô 27 giải. Thắng gấp "
					   + GameTableScreen.tableSlots[idx].rate
					   + " lần, nếu số đó về N lần thì tính kết quả x N lần.\n\n[WHITE]Ví dụ: đánh lô 79"
					   + " -  1 con " + GameState.formatCount(10000L) + ", tổng thanh toán: "
					   + GameState.formatCount(10000L) + " x "
					   + GameTableScreen.tableSlots[idx].amount + " = "
					   + GameState.formatCount(10000L * GameTableScreen.tableSlots[idx].amount)
					   + "."
					   + " Nếu trong lô có 2 chữ số cuối là 79 thì tiền thắng: "
					   + GameState.formatCount(10000L) + " x "
					   + GameTableScreen.tableSlots[idx].rate + " = "
					   + GameState.formatCount((long) (
					10000L * GameTableScreen.tableSlots[idx].rate))
					   + "." + " Nếu có N lần 2 chữ số cuối là 79 thì tiền thắng là: "
					   + GameState.formatCount(10000L) + " x "
					   + GameTableScreen.tableSlots[idx].rate + " x N";
			   break;
			// Case 1 computes exactly like case 0 but uses a three-digit example.
			case 1:
			   text = "[ORANGE]Đánh 3 chữ số cuối trong Lô 23 giải. Thắng gấp "
					   + GameTableScreen.tableSlots[idx].rate
					   + " lần, nếu số đó về N lần thì tính kết quả x N lần.\n\n[WHITE]Ví dụ: đánh lô 789"
					   + " -  1 con " + GameState.formatCount(10000L) + ", tổng thanh toán: "
					   + GameState.formatCount(10000L) + " x "
					   + GameTableScreen.tableSlots[idx].amount + " = "
					   + GameState.formatCount(10000L * GameTableScreen.tableSlots[idx].amount)
					   + "."
					   + " Nếu trong lô có 3 chữ số cuối là 789 thì tiền thắng: "
					   + GameState.formatCount(10000L) + " x "
					   + GameTableScreen.tableSlots[idx].rate + " = "
					   + GameState.formatCount((long) (
					10000L * GameTableScreen.tableSlots[idx].rate))
					   + "." + " Nếu có N lần 3 chữ số cuối là 789 thì tiền thắng là: "
					   + GameState.formatCount(10000L) + " x "
					   + GameTableScreen.tableSlots[idx].rate + " x N";
			   break;
			// Cases 2 to 4 charge the stake once with no amount multiplier, so the payment shown
			// always equals 10000.
			case 2:
			   text = "[ORANGE]Xiên 2 của 2 chữ số cuối trong lô 27 giải. \nThắng gấp "
					   + GameTableScreen.tableSlots[idx].rate + " lần. \n\n[WHITE]Ví dụ: đánh "
					   + GameState.formatCount(10000L) + " cho xiên 11 + 13, tổng thanh toán: "
					   + GameState.formatCount(10000L)
					   + ". Nếu trong lô có \"2 chữ số cuối là 11 và 2 chữ số cuối là 13\" thì tiền thắng: "
					   + GameState.formatCount(10000L) + " x "
					   + GameTableScreen.tableSlots[idx].rate + " = "
					   + GameState.formatCount((long) (
					10000L * GameTableScreen.tableSlots[idx].rate));
			   break;
			// The product is cast to long, so any fraction in rate is truncated; a rate of 1.5
			// would show 15000.
			case 3:
			   text = "[ORANGE]Xiên 3 của 2 chữ số cuối trong lô 27 giải. \nThắng gấp "
					   + GameTableScreen.tableSlots[idx].rate + " lần. \n\n[WHITE]Ví dụ: đánh "
					   + GameState.formatCount(10000L) + " cho xiên " + "11 + 13 + 15"
					   + ", tổng thanh toán: " + GameState.formatCount(10000L)
					   + ". Nếu trong lô có 2 chữ số cuối là " + "11" + ", " + "13" + ", " + "15"
					   + " thì tiền thắng: " + GameState.formatCount(10000L) + " x "
					   + GameTableScreen.tableSlots[idx].rate + " = "
					   + GameState.formatCount((long) ((double) 10000L * GameTableScreen.tableSlots[idx].rate));
			   break;
			case 4:
			   text = "[ORANGE]Xiên 4 của 2 chữ số cuối trong lô 27 giải. \nThắng gấp "
					   + GameTableScreen.tableSlots[idx].rate + " lần. \n\n[WHITE]Ví dụ: đánh "
					   + GameState.formatCount(10000L) + " cho xiên " + "11 + 13 + 15 + 20"
					   + ", tổng thanh toán: " + GameState.formatCount(10000L)
					   + ". Nếu trong lô có 2 chữ số cuối là " + "11" + ", " + "13" + ", "
					   + "15" + ", " + "20" + " thì tiền thắng: "
					   + GameState.formatCount(10000L) + " x "
					   + GameTableScreen.tableSlots[idx].rate + " = "
					   + GameState.formatCount((long) ((double) 10000L * GameTableScreen.tableSlots[idx].rate));
			   break;
			// Case 5 multiplies the payment by amount, as cases 0 and 1 do, while cases 6 and 7
			// charge the stake alone.
			case 5:
			   text = "[ORANGE]Đánh Lô giải 7 (Có 4 giải, thanh toán đủ). \nThắng gấp "
					   + GameTableScreen.tableSlots[idx].rate + " lần.\n\n [WHITE]Ví dụ: đánh "
					   + GameState.formatCount(10000L) + " cho số " + "79" + ", tổng thanh toán: "
					   + GameState.formatCount(10000L)
					   + " x " + GameTableScreen.tableSlots[idx].amount
					   + " = " + GameState.formatCount(10000L * GameTableScreen.tableSlots[idx].amount)
					   + ". Nếu trong lô giải 7 có 1 số "
					   + "79" + " thì tiền thắng: " + GameState.formatCount(10000L)
					   + " x " + GameTableScreen.tableSlots[idx].rate
					   + " = " + GameState.formatCount((long) ((double) 10000L * GameTableScreen.tableSlots[idx].rate));
			   break;
			case 6:
			   text = "[ORANGE]Đánh 2 chữ số cuối trong giải ĐB. \nThắng gấp "
					   + GameTableScreen.tableSlots[idx].rate
					   + " lần.\n\n [WHITE]Ví dụ: đánh " + GameState.formatCount(10000L)
					   + " cho số " + "79" + ", tổng thanh toán: "
					   + GameState.formatCount(10000L) + ". Nếu giải ĐB là XXX"
					   + "79" + " thì tiền thắng: " + GameState.formatCount(10000L) + " x "
					   + GameTableScreen.tableSlots[idx].rate + " = "
					   + GameState.formatCount((long) ((double) 10000L * GameTableScreen.tableSlots[idx].rate));
			   break;
			// Case 7 is the last case, so falling out of the switch needs no break.
			case 7:
			   text = "[ORANGE]Đánh 3 chữ số cuối của giải ĐB. \nThắng gấp "
					   + GameTableScreen.tableSlots[idx].rate + " lần.\n\n [WHITE]Ví dụ: đánh "
					   + GameState.formatCount(10000L) + " cho số " + "879"
					   + ", tổng thanh toán: " + GameState.formatCount(10000L)
					   + ". Nếu giải ĐB là XX" + "879" + " thì tiền thắng: "
					   + GameState.formatCount(10000L) + " x " + GameTableScreen.tableSlots[idx].rate
					   + " = " + GameState.formatCount((long) (
					10000L * GameTableScreen.tableSlots[idx].rate));
		 }

		 // The bracketed colour tags are already upper-case, so uppercasing changes only the
		 // message text and leaves the markup working.
		 this.guideLabel.setText(text.toUpperCase());
	  }
   }
}
