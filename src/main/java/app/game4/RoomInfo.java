package app.game4;

/**
 * Public mutable holder of a title and two long timestamps.
 */
public class RoomInfo {
    public String title;
    public long createdAt;
    public long updatedAt;
}
