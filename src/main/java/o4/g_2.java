/*
 * Adapts a Kotlin Sequence to a Java Iterable without copying; each iterator() call asks the
 * sequence for a new iterator.
 */
package o4;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import kotlin.sequences.Sequence;

class g_2 {
    public static <T> Iterable<T> a(Sequence<? extends T> sequence) {
        // A null sequence fails here at once, not at first iteration.
        Intrinsics.checkParameterIsNotNull(sequence, "$this$asIterable");
        return (Iterable<T>) new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) sequence.iterator();
            }
        };
    }
}
