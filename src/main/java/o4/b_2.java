package o4;

public final class b_2 extends g_2 {
    /**
     * Forwards to g_2.a so callers can reach it through this final class.
     */
    public static <T> Iterable<T> a(a_2<? extends T> sequence) {
       return g_2.a(sequence);
    }
}
