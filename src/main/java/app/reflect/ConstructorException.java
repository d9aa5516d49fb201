/*
 * A checked exception that carries a message and the cause of a failed reflective construction.
 */
package app.reflect;

public class ConstructorException extends Exception {
    public ConstructorException(String message, Throwable cause) {
        super(message, cause);
    }
}
