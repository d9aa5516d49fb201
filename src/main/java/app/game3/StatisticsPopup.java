/*
 * Builds a statistics popup with two top-aligned columns side by side inside a vertically
 * scrolling pane, one for most-frequent and one for least-frequent CountEntry rows. build creates
 * the tables and the two header labels. fillLists then adds each header followed by one row per
 * entry, and clearLists empties both columns. The order is build first, then clearLists before
 * every refill, because fillLists only appends.
 */
package app.game3;

import java.util.ArrayList;
import app.game4.GameButton;
import app.lobby.PopupContent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class StatisticsPopup extends PopupContent {
   public Table columns;
   public Table mostList;
   public Table leastList;
   public ScrollPane scrollPane;

   Label mostLabel;
   Label leastLabel;

   public StatisticsPopup(KaraokeScreen game, BasePopup screen) {
	  super(game, screen);

   }

   @Override
   public void build() {
	  Actor bg = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_bg"));
	  bg.setSize(bg.getWidth() * 2.0F, bg.getHeight() * 2.0F);
	  setSize(bg.getWidth(), bg.getHeight());
	  setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
	  Actor close = new GameButton("ic_x") {
		 @Override
		 public void onClick() {
			StatisticsPopup.this.screen.close();
		 }
	  };
	  Actor texobj1 = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_title3"));
	  texobj1.setSize(texobj1.getWidth() * 2.0F, texobj1.getHeight() * 2.0F);
	  texobj1.setTouchable(Touchable.disabled);
	  Actor lb_title = new Image(GameAssets.getInstance().xosoAtlas.findRegion("txt_thongke"));
	  lb_title.setTouchable(Touchable.disabled);
	  lb_title.setVisible(true);
	  texobj1.setPosition(this.getWidth() / 2.0F - texobj1.getWidth() / 2.0F, this.getHeight() - texobj1.getHeight() + 5.0F);
	  lb_title.setPosition(texobj1.getX(1) - lb_title.getWidth() / 2.0F, texobj1.getY(1) - lb_title.getHeight() / 2.0F + 5.0F);
	  close.setPosition(bg.getX(16) - close.getWidth() + 50.0F, bg.getY(2) - close.getHeight() + 50.0F);
	  this.addActor(bg);
	  this.addActor(texobj1);
	  this.addActor(lb_title);
	  this.addActor(close);

	  this.columns = new Table();
	  // Alignment 2 keeps each table's rows at its top instead of centring them vertically.
	  this.columns.align(2);
	  this.leastList = new Table();
	  this.leastList.align(2);
	  this.mostList = new Table();
	  this.mostList.align(2);
	  // mostList takes the first cell, so it becomes the left column.
	  this.columns.add(this.mostList);
	  this.columns.add(this.leastList);
	  this.scrollPane = new ScrollPane(this.columns);
	  this.scrollPane.setSize(1500.0F, 770.0F);
	  this.addActor(this.scrollPane);
	  // Horizontal scrolling is disabled and vertical scrolling stays on, so long lists scroll
	  // down inside the 1500x770 pane.
	  this.scrollPane.setScrollingDisabled(true, false);
	  this.scrollPane.setPosition(this.getWidth() / 2.0F - this.scrollPane.getWidth() / 2.0F, 30.0F);

	  // The headers are kept as fields and not added here; fillLists adds them as the first row on
	  // each fill.
	  this.leastLabel = new Label("Ít nhất", GameAssets.getInstance().font50Label);
	  this.leastLabel.setSize(300, 100);
	  this.leastLabel.setAlignment(1);
	  this.mostLabel = new Label("Nhiều nhất", GameAssets.getInstance().font50Label);
	  this.mostLabel.setSize(300, 100);
	  this.mostLabel.setAlignment(1);
   }

   /**
    * The first list fills the "Nhiều nhất" column and the second the "Ít nhất" column, with each
    * entry on its own row below the header. An empty list leaves only the header.
    */
   public void fillLists(ArrayList<CountEntry> entryArrayList1, ArrayList<CountEntry> entryArrayList2) {
	  this.mostList.add(this.mostLabel);
	  this.leastList.add(this.leastLabel);
	  for (int i = 0; i < entryArrayList1.size(); ++i) {
		 this.mostList.row();
		 this.mostList.add(entryArrayList1.get(i));
	  }

	  for (int i = 0; i < entryArrayList2.size(); ++i) {
		 this.leastList.row();
		 this.leastList.add(entryArrayList2.get(i));
	  }

   }

   /**
    * Clearing also removes the header labels, which fillLists adds back.
    */
   public void clearLists() {
	  this.mostList.clear();
	  this.leastList.clear();
   }
}
