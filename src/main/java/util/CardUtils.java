package util;

/**
 * Holds no state. Static helpers for card arrays and card values.
 */
public final class CardUtils {

    private CardUtils(){}

    /**
     * Returns a new array holding the items of array, then value. A null array counts as empty;
     * duplicates are kept.
     */
    public static int[] append(int[] array, int value){
        if (array == null) {
            return new int[]{value};
        }
        int[] result = new int[array.length + 1];
        System.arraycopy(array, 0, result, 0, array.length);
        result[array.length] = value;
        return result;
    }

    /**
     * Splits a card value into {suit, rank}: card / 13 and card % 13, so rank 12 is the two.
     */
    public static int[] decodeCard(int card){
        return new int[]{card / 13, card % 13};
    }

}
