/*
 * A plain data holder for one player entry. It has no logic.
 */
package app.fenrilio;

public class ServerEntry {

	public String	playerName;
	public long		size;
	public String	avatarUrl;
	public int		count;
	public int		flags;

}
