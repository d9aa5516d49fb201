/*
 * Holds a single public, mutable player name.
 */
package app.game4;

public class PlayerInfo2 {
	public String name;
}
