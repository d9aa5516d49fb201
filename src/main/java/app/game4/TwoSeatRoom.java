package app.game4;

import app.game.GameScreen3;
import app.game2.StartScene2;
import com.badlogic.gdx.math.Vector2;

public class TwoSeatRoom extends GameTableScreen {

	public TwoSeatRoom(GameScreen3 screen) {
		super(screen);
	}

	@Override
	public void addExtraWidgets() {
		// super.addExtraWidgets is not called. seatCount is set before the layout and the array
		// use it.
		seatCount = 2;
		layoutSeatPositions();
		players = new StartScene2[seatCount];
		for (int i=0;i<seatCount;i++) {
			players[i] = new StartScene2(i, this);
			V(players[i]);
		}
	}

	@Override
	public void layoutSeatPositions() {
		seatPositions[0] = new Vector2(table.Q()+120, table.S()-20);
		seatPositions[1] = new Vector2(table.R(1)+200, table.T(2)+50);
	}
}
