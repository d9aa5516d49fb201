/*
 * Plain mutable record; placeBetChips reads seat as a bet type and time as an amount.
 */
package app.game4;

public class TurnUpdate {
	public String name;
	public int seat;
	public byte[] data;
	public long time;
	public byte type;
}
