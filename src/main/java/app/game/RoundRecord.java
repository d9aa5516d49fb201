package app.game;

/**
 * values always starts as five zero entries.
 */
public class RoundRecord
{
	
	public String title;
	public long startTime;
	public long endTime;
	public int[] values = new int[5];
}
