package app.game4;

/**
 * Public start and end longs; only start has a setter.
 */
public class TimeRange {
    public long start;
    public long end;

    public void setStart(long start) {
        this.start = start;
    }
}
