package app.game4;

/**
 * Reaches owner and seat through parent.
 */
class HideCardsTask implements Runnable {
	final ResetSeatTask parent;

	HideCardsTask(ResetSeatTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// Group 0 is shown again, and then all three rows are locked.
		parent.owner.players[parent.seatIndex].spareCardGroups[0].show();
		parent.owner.players[parent.seatIndex].spareCardGroups[0].setEnabled(false);
		parent.owner.players[parent.seatIndex].spareCardGroups[1].setEnabled(false);
		parent.owner.players[parent.seatIndex].spareCardGroups[2].setEnabled(false);
	}
}
