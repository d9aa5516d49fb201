package game.fenrilio;

/**
 * container for result of a single dice roll
 *
 */
public class DiceRoll {
    /**
     * Face indexes passed to DiceFace.setFace, which draws only 0 to 5.
     */
    public byte die1;
    public byte die2;
    public byte die3;
}
