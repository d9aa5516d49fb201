package app.game4;

import app.game3.GameAssets;

/**
 * A row of con seat icons, left to right. The first count icons use the shown image and the rest
 * use the hidden one.
 */
public class RoomSeatRow extends s1.e_2 {

	private RoomSeatIcon[] seats;

	public RoomSeatRow(int count, int con) {
		new c1.e_2(GameAssets.getInstance().mainAtlas.u("room-ic-show"), 10, 10, 0, 0);
		// More than 5 seats narrows each icon from 100 to 60. For example, con=4 gives a 400 by
		// 200 row.
		float conW = con > 5 ? 60 : 100;
		this.D0(conW * con, con*50);


		seats = new RoomSeatIcon[con];
		RoomSeatIcon item;
		
		for (int i = 0; i < con; i++) {
			item = new RoomSeatIcon(i<count, con);

			seats[i] = item;
			seats[i].w0(i*seats[i].P(), D()/2-seats[i].D()/2);
			this.P0(item);
		}
	   this.F0(s1.i_2.disabled);
	}

	private class RoomSeatIcon extends s1.e_2 {
		private u1.g_2 icon;
		public RoomSeatIcon(boolean isShow, int con) {
			this.icon = new u1.g_2(GameAssets.getInstance().mainAtlas.u((isShow) ? "room-ic-show" : "room-ic-hide"));
			this.P0(icon);
			float conW = con > 5 ? 60 : 100;
			this.D0(conW, 50);
			icon.w0(P()/2-icon.P()/2, D()/2-icon.D()/2);
		}
	}

}
