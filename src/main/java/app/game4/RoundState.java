/*
 * Mutable holder for round settings and flags, all public fields with defaults.
 */
package app.game4;

public class RoundState {
	public int profile;
	public byte betOne = 0;
	public byte betTwo = 0;
	public byte betThree = 0;
	public byte betFour = 0;
	public String label = "";
	public byte mode;
	public byte level = 1;
	public boolean ready = false;
	public boolean locked = false;
	public boolean dealt = false;
	public boolean finished = false;
	public byte speed = 1;
	public byte volume = 1;
	/**
	 * Zeroes the four bet bytes and clears ready; label, mode, level and the other flags keep
	 * their values.
	 */
	public void resetBets() {
		betOne = 0;
		betTwo = 0;
		betThree = 0;
		betFour = 0;
		ready = false;
	}
}
