/*
 * A Throwable carrying an integer code. Its fillInStackTrace returns itself under its own lock
 * without recording a stack trace, whatever the code is.
 */
package unnamed;

public final class CodedException extends Throwable {
    public final int code;

    @Override
    public final Throwable fillInStackTrace() {
        synchronized (this) {
            switch (this.code) {
                case 0:
                    return this;
                default:
                    return this;
            }
        }
    }

    public CodedException(String message, int code) {
        super(message);
        this.code = code;
    }
}
