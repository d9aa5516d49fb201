package util2;

import java.util.Arrays;

/**
 * Stand-in for libGDX's package-private ComparableTimSort: sorts a range in natural order with the
 * JDK's own TimSort.
 */
class PlainSorter {
    void sort(Object[] array, int start, int end) {
        Arrays.sort(array, start, end);
    }
}
