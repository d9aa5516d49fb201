/*
 * Plain holder for an integer amount and a double rate, both defaulting to zero.
 */
package app.game3;

public class PlayerStats {

	public int amount;
	public double rate;

	public PlayerStats() {
	}

}
