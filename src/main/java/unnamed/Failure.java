/*
 * Serializable box that holds one Throwable as a plain value.
 */
package unnamed;

public final class Failure implements java.io.Serializable {
    public final Throwable exception;

    public Failure(Throwable th) {
        this.exception = th;
    }
}
