package app.game4;

/**
 * Public mutable player record of score, streak, flags and timestamps. rankPoints defaults to -1,
 * motto to empty and sessionId to 0.
 */
public class PlayerStats {
    public long totalScore;
    public int streak;
    public String title;
    public boolean muted;
    public boolean banned;
    public boolean online;
    public String name;
    public long lastSeen;
    public long sessionId = 0;

    public String motto = "";
    public int rankPoints = -1;
}
