/*
 * One named share in ChipPot.entries; settled shares are skipped by ChipPot.minAmount.
 */
package app.game4;

public class PotEntry {
	public long amount;
	public String name;
	public boolean settled;
	public PotEntry(String name, long amount, boolean settled) {
		this.name = name;
		this.amount = amount;
		this.settled = settled;
	}
}
