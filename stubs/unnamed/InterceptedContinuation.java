// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * A continuation bound to its context's dispatcher (kotlinx DispatchedContinuation), made by
 * ContinuationBase.intercepted(): resuming it hands the real continuation to the dispatcher, or runs it on the
 * calling thread's event loop when the dispatcher needs no dispatch. As a CoroutineDispatchTask it is the
 * Runnable the dispatcher runs; result holds the state to resume with until then.
 */
public final class InterceptedContinuation extends CoroutineDispatchTask implements Continuation {
    public final Dispatcher2 dispatcher;
    public final Continuation continuation;
    /** The state waiting to be delivered (Checks.UNDEFINED when none). */
    public Object result;
    /** The continuation context's thread-state elements (ThreadContextUtil.threadContextElements). */
    public final Object savedValue;
    /** The reusable cancellable continuation currently bound to this one, or Checks.REUSABLE_CLAIMED while claimed. */
    public volatile Object reusable;

    public InterceptedContinuation(Dispatcher2 dispatcher, Continuation continuation) {
        super(-1);
        this.dispatcher = dispatcher;
        this.continuation = continuation;
        this.result = Checks.UNDEFINED;
        this.savedValue = ThreadContextUtil.threadContextElements(continuation.getContext());
    }

    @Override
    public ContextChain getContext() {
        return continuation.getContext();
    }

    @Override
    public Object getTakenState() {
        Object state = this.result;
        this.result = Checks.UNDEFINED;
        return state;
    }

    @Override
    public Continuation getDelegate() {
        return this;
    }

    /** Results carry no cancellation handlers here, so a cancelled result needs no clean-up. */
    @Override
    public void onCancelled(Object state, java.util.concurrent.CancellationException cause) {
    }

    /** Called when the job was cancelled before the result could be delivered. */
    public void cancelWith(Object state, Throwable cause) {
        onCancelled(state, cause instanceof java.util.concurrent.CancellationException
                ? (java.util.concurrent.CancellationException) cause
                : new java.util.concurrent.CancellationException(String.valueOf(cause)));
    }

    /** Waits while a reusable continuation is being claimed. */
    public void awaitReusable() {
        while (reusable == Checks.REUSABLE_CLAIMED) {
            Thread.yield();
        }
    }

    public CancellableTask reusableContinuation() {
        Object value = reusable;
        return value instanceof CancellableTask ? (CancellableTask) value : null;
    }

    /** Atomic resume: the job is not checked (Checks.resumeCancellable is the checking variant). */
    @Override
    public void resumeWith(Object outcome) {
        ContextChain context = continuation.getContext();
        Throwable failure = ResultUtils.exceptionOrNull(outcome);
        Object state = failure == null ? outcome : new CompletedExceptionally(false, failure);
        if (dispatcher.isDispatchNeeded()) {
            this.result = state;
            this.resumeMode = 0;
            dispatcher.dispatch(context, this);
            return;
        }
        RefCountedTaskQueue eventLoop = PerThreadRegistry.current();
        if (eventLoop.refCount >= 4294967296L) {
            // An unconfined loop is already running on this thread: queue behind it.
            this.result = state;
            this.resumeMode = 0;
            kotlin.collections.ArrayDeque queue = eventLoop.queue;
            if (queue == null) {
                queue = new kotlin.collections.ArrayDeque();
                eventLoop.queue = queue;
            }
            queue.addLast(this);
            return;
        }
        eventLoop.acquire(true);
        try {
            Object oldState = ThreadContextUtil.updateThreadContext(context, savedValue);
            try {
                continuation.resumeWith(outcome);
            } finally {
                ThreadContextUtil.restoreThreadContext(context, oldState);
            }
            while (eventLoop.runNext()) {
                // drain what the resumed code queued
            }
        } catch (Throwable t) {
            handleFatalException(t, null);
        } finally {
            eventLoop.release(true);
        }
    }

    @Override
    public String toString() {
        return "DispatchedContinuation[" + dispatcher + ", " + continuation + ']';
    }
}
