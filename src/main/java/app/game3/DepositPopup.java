/*
 * Builds a deposit popup. A background region doubled in size sets the popup's own size and
 * centred origin. A title image, a close button that closes the owning screen, a centred title
 * label and a scrolling table are then placed relative to that background. build must run before
 * anything reads the popup's size or position.
 */
package app.game3;

import app.game4.GameButton;
import app.lobby.PopupContent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

//Popup nạp tiền


public class DepositPopup extends PopupContent {

   private ScrollPane scrollPane;
   private Table listContent;
   Image background;

   public DepositPopup(KaraokeScreen g, BasePopup s) {
	  super(g, s);
   }

   @Override
   public void build() {
	  background = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-1"));
	  background.setSize(background.getWidth() * 2.0f, background.getHeight() * 2.0f);
	  // Sizing the popup from the enlarged background makes every later position relative to that
	  // background.
	  setSize(background.getWidth(), background.getHeight());
	  setOrigin(getWidth() / 2, getHeight() / 2);
	  Actor title = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-title"));
	  Actor close = new GameButton("ic_x") {
		 @Override
		 public void onClick() {
			DepositPopup.this.screen.close();
		 }
	  };

	  // getX(1) and getY(2) are the background's horizontal centre and top edge, so the title
	  // straddles the top edge, lowered 30 units.
	  title.setPosition(background.getX(1) - title.getWidth() / 2, background.getY(2) - title.getHeight() / 2 - 30);
	  // getX(16) is the right edge, so the close button sits 30 units in from the right and 40
	  // units down from the top.
	  close.setPosition(background.getX(16) - close.getWidth() / 2 - 30, background.getY(2) - close.getHeight() / 2 - 40);

	  addActor(background);
	  addActor(title);
	  addActor(close);

	  Label title1 = new Label("Nạp Tiền", GameAssets.getInstance().fontLoaiBaiLabel);
	  // With touch disabled, taps pass through the label to the title image beneath it.
	  title1.setTouchable(Touchable.disabled);
	  title1.setSize(title.getWidth(), title.getHeight());
	  title1.setAlignment(1);
	  title1.setPosition(title.getX(), title.getY());

	  addActor(title1);


	  listContent = new Table();
	  scrollPane = new ScrollPane(listContent);
	  // Only vertical scrolling is disabled, so the list scrolls sideways.
	  scrollPane.setScrollingDisabled(false, true);
	  scrollPane.setSize(getWidth() - 200, getHeight() - 200);

	  // The pane is centred horizontally on the background and raised 50 units from its bottom.
	  scrollPane.setPosition(background.getX(1) - scrollPane.getWidth() / 2, background.getY() + 50);

	  addActor(scrollPane);
   }


}
