/*
 * A two-seat table built on GameTable2: its addExtraWidgets hook sets the seat count, places the
 * seats and creates one TableStartScene per seat.
 */
package app.game4;

import app.cardtable.GameTable2;
import app.game.GameScreen3;
import app.net.TableStartScene;
import com.badlogic.gdx.math.Vector2;

public class TableScreen2 extends GameTable2 {

	public TableScreen2(GameScreen3 game) {
		super(game);
	}

	@Override
	protected void addExtraWidgets() {
		// The seats array and the loop below are both sized from this count.
		seatCount = 2;
		initSeatPositions();
		seats = new TableStartScene[seatCount];
		for (int i = 0; i < seatCount; i++) {
			seats[i] = new TableStartScene(i, this);
			addActor(seats[i]);
		}
	}

	@Override
	public void initSeatPositions() {
		// Both positions are offsets from tableImage.
		seatPositions[0] = new Vector2(tableImage.getX() + 120, tableImage.getY() - 20);
		// getX(1) is the table's horizontal centre and getY(2) its top edge.
		seatPositions[1] = new Vector2(tableImage.getX(1) + 200, tableImage.getY(2) + 50);
	}
}
