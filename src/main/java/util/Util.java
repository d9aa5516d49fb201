/*
 * Holds one shared instance behind a private constructor, plus a static method that does nothing.
 */
package util;

public final class Util {


    public static final Util INSTANCE = new Util();

    private Util(){}


    public final static void noop(){}

}
