/*
 * Forwards a Kotlin Sequence to g_2.a through a public class.
 */
package o4;

import kotlin.sequences.Sequence;

public final class b_2 extends g_2 {
    public static <T> Iterable<T> a(Sequence<? extends T> sequence) {
       return g_2.a(sequence);
    }
}
