/*
 * Public counters for wins, losses, draws and rounds, plus two timestamps.
 */
package app.fenrilio;

public class StatsRecord {
    public int wins;
    public int losses;
    public int draws;
    public int rounds = 0;
    public long startTime;
    public long endTime;
}
