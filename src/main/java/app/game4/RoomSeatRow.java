/*
 * Draws a non-interactive row of con seat icons side by side. The first count icons use the shown
 * image and the rest use the hidden one.
 */
package app.game4;

import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class RoomSeatRow extends Group {

	private RoomSeatIcon[] seats;

	public RoomSeatRow(int count, int con) {
		new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("room-ic-show"), 10, 10, 0, 0);
		// Icons are 60 wide when con is above five, otherwise 100. For example, con 4 gives a row
		// 400 wide and 200 tall.
		float conW = con > 5 ? 60 : 100;
		this.setSize(conW * con, con*50);


		seats = new RoomSeatIcon[con];
		RoomSeatIcon item;
		
		for (int i = 0; i < con; i++) {
			item = new RoomSeatIcon(i<count, con);

			seats[i] = item;
			// Each icon sits one icon width after the previous one and is centred vertically in
			// the row.
			seats[i].setPosition(i*seats[i].getWidth(), getHeight()/2-seats[i].getHeight()/2);
			this.addActor(item);
		}
	   this.setTouchable(Touchable.disabled);
	}

	private class RoomSeatIcon extends Group {
		private Image icon;
		public RoomSeatIcon(boolean isShow, int con) {
			this.icon = new Image(GameAssets.getInstance().mainAtlas.findRegion((isShow) ? "room-ic-show" : "room-ic-hide"));
			this.addActor(icon);
			float conW = con > 5 ? 60 : 100;
			this.setSize(conW, 50);
			icon.setPosition(getWidth()/2-icon.getWidth()/2, getHeight()/2-icon.getHeight()/2);
		}
	}

}
