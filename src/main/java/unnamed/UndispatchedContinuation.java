/*
 * Continuation wrapper that keeps thread-context elements right when a coroutine resumes without
 * dispatching. The constructor makes sure NoOpContext is in the context and, when the continuation
 * has no Dispatcher2, stores the context and its thread state in a thread local. resume first
 * restores that saved state, then installs the delegate's context around resumeWith and puts the
 * old state back, unless another undispatched completion reports that it was already handled.
 */
package unnamed;

public final class UndispatchedContinuation extends ScopeMarker {
    private volatile boolean threadLocalIsSet;
    public final ThreadLocal threadLocal = new ThreadLocal<>();

    public UndispatchedContinuation(ContextChain context, Continuation continuation) {
        // NoOpContext is added only when absent, so wrapping twice does not stack it.
        super(context.get(NoOpContext.INSTANCE) == null ? context.plus(NoOpContext.INSTANCE) : context, continuation);
        if (!(continuation.getContext().get(FallbackProviderFactory.TYPE_DEFAULT) instanceof Dispatcher2)) {
            // Capture the current context state so it can be restored when resuming
            Object state = ThreadContextUtil.updateThreadContext(context, null);
            ThreadContextUtil.restoreThreadContext(context, state);
            this.saveThreadLocal(context, state);
        }
    }

    public final boolean clearThreadLocalIfUnused() {
        // Returns false only when a state was saved and is already gone from the thread local,
        // telling the caller to skip restoring; the slot is cleared in every case.
        boolean unused = this.threadLocalIsSet && this.threadLocal.get() == null;
        this.threadLocal.remove();
        return !unused;
    }

    public final void saveThreadLocal(ContextChain context, Object state) {
        this.threadLocalIsSet = true;
        this.threadLocal.set(new Pair2(context, state));
    }

    @Override
    public final void resume(Object state) {
        if (this.threadLocalIsSet) {
            Pair2 saved = (Pair2) this.threadLocal.get();
            if (saved != null) {
                ThreadContextUtil.restoreThreadContext((ContextChain) saved.first, saved.second);
            }
            this.threadLocal.remove();
        }
        Object result = CompletedExceptionally.toResult(state);
        Continuation delegate = this.delegate;
        ContextChain context = delegate.getContext();
        UndispatchedContinuation undispatched = null;
        Object oldState = ThreadContextUtil.updateThreadContext(context, null);
        if (oldState != ThreadContextUtil.UNDEFINED_STATE) {
            undispatched = ThreadContextUtil.undispatchedCompletion(delegate, context, oldState);
        }
        try {
            this.delegate.resumeWith(result);
        } catch (Throwable e) {
            // On failure the old context is restored before rethrowing, under the same rule as the
            // normal path below.
            if (undispatched == null || undispatched.clearThreadLocalIfUnused()) {
                ThreadContextUtil.restoreThreadContext(context, oldState);
            }
            throw e;
        }
        if (undispatched != null && !undispatched.clearThreadLocalIfUnused()) {
            return;
        }
        ThreadContextUtil.restoreThreadContext(context, oldState);
    }
}
