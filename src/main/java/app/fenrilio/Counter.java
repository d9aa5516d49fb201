/*
 * Holds one mutable int, starting at zero, that callers read and write directly.
 */
package app.fenrilio;

public class Counter {
    public int value = 0;
}
