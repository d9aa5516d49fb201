package o4;

import i4.i_2;

import java.util.Iterator;

class g_2 extends f_2 {
    public static <T> Iterable<T> a(a_2<? extends T> sequence) {
        i_2.d(sequence, "$this$asIterable");
        // Each iterator() call asks the sequence again; nothing is copied or cached here.
        return (Iterable<T>) new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) sequence.iterator();
            }
        };
    }
}
