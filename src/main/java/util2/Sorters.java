/*
 * Lazily created singleton that forwards sort calls to a PlainSorter or, when a comparator is
 * given, a ComparatorSorter. Each sorter is created on first use and then reused.
 */
package util2;

import java.util.Comparator;

public class Sorters {
    private static Sorters instance;
    private ComparatorSorter comparatorSorter;
    private PlainSorter plainSorter;

    public static Sorters getInstance(){
        if(instance==null) instance=new Sorters();
        return instance;
    }
    public void sort(Object[] array, int start, int end) {
        if(plainSorter==null)
            plainSorter=new PlainSorter();
        plainSorter.sort(array,start,end);
    }
    public <T> void sort (T[] array, Comparator<? super T> comparator, int start, int end) {
        if(comparatorSorter==null)
            comparatorSorter= new ComparatorSorter<T>();
        comparatorSorter.sort(array,comparator,start,end);
    }
}
