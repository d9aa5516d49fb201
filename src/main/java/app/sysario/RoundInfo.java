/*
 * Holds one round's name, description, and start and end times as public fields.
 */
package app.sysario;

public class RoundInfo {
	public String name;
	public String description;
	public long startTime;
	public long endTime;
}
