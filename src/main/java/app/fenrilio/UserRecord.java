/*
 * A plain data holder for one user record. It has no logic.
 */
package app.fenrilio;

public class UserRecord {

	public long	score;
	public long	time;
	public String name;
	public int	level;
	public long	price;
	public long	faceValue;
	public int	id;

}
