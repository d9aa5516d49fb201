package app.game4;

/**
 * Public mutable holder pairing a title with a description.
 */
public class MenuItem {
    public String title;
    public String description;
}
