/*
 * Two-seat table that creates StartScene2 seats and places them relative to tableImage.
 */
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
		seatCount = 2;
		layoutSeatPositions();
		seats = new StartScene2[seatCount];
		for (int i=0;i<seatCount;i++) {
			seats[i] = new StartScene2(i, this);
			addActor(seats[i]);
		}
	}

	@Override
	public void layoutSeatPositions() {
		seatPositions[0] = new Vector2(tableImage.getX()+120, tableImage.getY()-20);
		// getX(1) and getY(2) take libGDX alignments, giving the table's horizontal center and top
		// edge.
		seatPositions[1] = new Vector2(tableImage.getX(1)+200, tableImage.getY(2)+50);
	}
}
