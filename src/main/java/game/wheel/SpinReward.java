package game.wheel;

/**
 * holds the prize amount of a wheel slot
 *
 */
public class SpinReward {
    /**
     * 0 is a miss, -1 an extra spin, and any other value is shown as an amount in Xu.
     */
    public long amount;
}
