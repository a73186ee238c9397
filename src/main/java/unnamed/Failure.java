package unnamed;

/**
 * Carries the Throwable a computation ended with.
 */
public final class Failure extends Dispatcher {
    public final Throwable exception;

    public Failure(Throwable th) {
        this.exception = th;
    }
}
