/*
 * Builds a fixed 400x70 row showing a number icon on a scaled background tile at the left and a
 * count label at the right. The constructor lays out the tile and label, and setCount later
 * supplies the icon and the text.
 */
package app.game3;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class CountEntry extends Group {
   Label countLabel;
   public Image icon;
   Image background;

   public CountEntry() {
	  this.setSize(400, 70);
	  background = new Image(GameAssets.getInstance().xosoAtlas.findRegion("bg_n1"));
	  background.setSize(background.getWidth() * 0.7f, background.getHeight() * 0.7f);
	  addActor(background);
	  // getX(16) is the tile's right edge, so the label starts 10 units past it; the tile's right
	  // edge sits 10 units left of the row's centre and the tile is centred vertically.
	  background.setPosition(getWidth() / 2 - background.getWidth() - 10, getHeight() / 2 - background.getHeight() / 2);

	  countLabel = new Label("", GameAssets.getInstance().font36BoldLabel);
	  addActor(countLabel);
	  countLabel.setSize(getWidth() - background.getWidth() - 20, getHeight());
	  countLabel.setPosition(background.getX(16) + 10, 0);
   }

   public void setCount(String number,int count) {
	  icon = new Image(GameAssets.getInstance().xosoAtlas.findRegion("n" + number));
	  icon.setSize(icon.getWidth() * 0.7f, icon.getHeight() * 0.7f);
	  addActor(icon);
	  // Alignment 1 centres the icon on the tile's centre point.
	  icon.setPosition(background.getX(1), background.getY(1), 1);
	  countLabel.setText(count+" LẦN");

   }

}
