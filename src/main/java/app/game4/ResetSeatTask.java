/*
 * Posted by applyPlayerState for state 3. It queues on the seat's group 0 a 1.5 s delay followed
 * by HideCardsTask.
 */
package app.game4;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class ResetSeatTask implements Runnable {
	final CardGameScreen owner;
	final int seatIndex;

	ResetSeatTask(CardGameScreen owner, int seatIndex) {
		this.owner = owner;
		this.seatIndex = seatIndex;
	}

	@Override
	public void run() {
		owner.seats[seatIndex].spareCardGroups[0].addAction(
				Actions.sequence(Actions.delay(1.5f), Actions.run(new HideCardsTask(this))));
	}
}
