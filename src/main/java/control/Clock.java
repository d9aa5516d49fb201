package control;

import w1.i_2;

/**
 * Extends i_2 like Player; the interface does not fix the unit of getElapsed.
 */
public interface Clock extends i_2 {
    long getElapsed();
}
