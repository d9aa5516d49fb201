/*
 * Checked exception carrying a message and the underlying cause of a failed AES file operation.
 */
package app.game2;

public class CipherException extends Exception {

    private static final long serialVersionUID = 1L;

    public CipherException(String message, Throwable cause) {
        super(message, cause);
    }

}
