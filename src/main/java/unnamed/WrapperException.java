/*
 * Unchecked exception carrying a message and, optionally, the Throwable that caused it.
 */
package unnamed;

public final class WrapperException extends RuntimeException {
    public WrapperException(String message) {
        super(message);
    }

    public WrapperException(String message, Throwable cause) {
        super(message, cause);
    }
}
