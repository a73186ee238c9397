// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * A coroutine that runs a block in the scope of its caller (kotlinx ScopeCoroutine: coroutineScope, withContext,
 * undispatched starts): its result goes back to the caller's continuation, delegate. UndispatchedContinuation and
 * OnceContinuation refine how.
 */
public class ScopeMarker extends AbstractCoroutine {
    /** The caller's continuation, resumed with this coroutine's result. */
    public final Continuation delegate;

    public ScopeMarker(ContextChain context, Continuation delegate) {
        super(context, true);
        this.delegate = delegate;
    }

    /** Completed from elsewhere (e.g. a child on another thread): resume the caller through its dispatcher. */
    public void afterCompletion(Object state) {
        Checks.resumeCancellable(CoroutineUtils.intercepted(delegate), CompletedExceptionally.toResult(state));
    }

    /** Completed by its own block returning: resume the caller directly. */
    public void resume(Object state) {
        delegate.resumeWith(CompletedExceptionally.toResult(state));
    }

    /** The completion hook AbstractCoroutine.resumeWith calls. */
    public void afterResume(Object state) {
        resume(state);
    }
}
