// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * A failure inside the coroutine machinery itself (kotlinx CoroutinesInternalError), reported to the context's
 * exception handler by CoroutineDispatchTask.handleFatalException.
 */
public final class FatalCoroutineError extends Error {
    public FatalCoroutineError(String message, Throwable cause) {
        super(message, cause);
    }
}
