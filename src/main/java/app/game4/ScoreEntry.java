package app.game4;

/**
 * Public mutable holder of a rank, a label and a float ratio.
 */
public class ScoreEntry {
    public int rank;
    public String label;
    public float ratio;
}
