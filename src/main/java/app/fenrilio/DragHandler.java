/*
 * Lets the local player drag a card actor vertically on a slot panel. Seats whose name differs
 * from the profile's userName are ignored. touchDown records where the touch grabbed, relative to
 * the board's parent. touchDragged then moves the card while it stays within a third of a card
 * width. Past that it hides the card, and once the first three board slots are hidden it sends a
 * session ack.
 */
package app.fenrilio;

import app.game.PlayerSeat;
import app.game.GameState;
import app.game4.SlotPanel;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class DragHandler extends ClickListener {

	private CardActor		track;
	private SlotPanel	board;
	PlayerSeat		owner;
	/**
	 * Stage-space distance between the touch and the board parent's y. It is set only on the local
	 * player's touchDown.
	 */
	public float dragOffset;

	public DragHandler(PlayerSeat owner, SlotPanel board, CardActor track) {

		this.board = board;
		this.track = track;
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

		if (owner.getPlayerName().equals(GameState.getInstance().profile.userName))
			dragOffset = event.getStageY() - board.getParent().getY();
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {

		super.touchDragged(event, x, y, pointer);
		if (owner.getPlayerName().equals(GameState.getInstance().profile.userName)) {

			// An index from 0 to 51 blocks dragging. Only indexes outside that range move or hide
			// the card.
			if (track.getCardIndex() >= 0 && track.getCardIndex() < 52)
				return;
			
			float value = event.getStageY() - dragOffset - board.getParent().getY();
			// Example: with a cardWidth of 90, value must lie strictly between -30 and 30.
			// Reaching 30 or beyond hides the card.
			if (value > -CardActor.cardWidth() / 3f && value < CardActor.cardWidth() / 3f) {
				track.setY(value);
			} else {
				track.setVisible(false);
				track.setVisible(false);
				
				// sendSessionAck only goes out when all of the first three board cards have isVisible()
				// false.
				int count = 0;
				for (int i = 0; i < 3; i++) {
					if (!board.getSlot(i).isVisible()) {
						count++;
					}
				}					
				if(count == 3)
					PacketSender.sendSessionAck();
			}
		}
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {

		super.clicked(event, x, y);
	}
}
