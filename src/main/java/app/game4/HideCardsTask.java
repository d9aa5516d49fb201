/*
 * Runs 1.5 s after a seat's state-3 result: it shows that seat's group 0 again and marks all three
 * of its groups.
 */
package app.game4;

class HideCardsTask implements Runnable {
	final ResetSeatTask parent;

	HideCardsTask(ResetSeatTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.owner.seats[parent.seatIndex].spareCardGroups[0].setVisible(true);
		parent.owner.seats[parent.seatIndex].spareCardGroups[0].setAllMarked(true);
		parent.owner.seats[parent.seatIndex].spareCardGroups[1].setAllMarked(true);
		parent.owner.seats[parent.seatIndex].spareCardGroups[2].setAllMarked(true);
	}
}
