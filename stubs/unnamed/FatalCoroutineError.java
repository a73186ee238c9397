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
