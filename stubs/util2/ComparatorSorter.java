package util2;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for libGDX's package-private TimSort: sorts a range with a comparator through the JDK's
 * own TimSort.
 */
class ComparatorSorter<T> {
    void sort(T[] array, Comparator<? super T> comparator, int start, int end) {
        Arrays.sort(array, start, end, comparator);
    }
}
