/*
 * Plain data holder of two strings, five integer scores, and start and end times.
 */
package app.game;

public class ResourceInfo {
	public String name = "";
	public String label = "";
	public int[] scores = new int[5];
	public long startTime;
	public long endTime;
}
