// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Attached as a suppressed exception to an uncaught coroutine exception so that the report names
 * the coroutine context it happened in (DiagnosticCoroutineContextException).
 */
public final class CoroutineContextWrapper extends RuntimeException {
    public final transient ContextChain context;

    public CoroutineContextWrapper(ContextChain context) {
        super(String.valueOf(context));
        this.context = context;
    }

    /** No stack trace: only the context is of interest. */
    @Override
    public synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
