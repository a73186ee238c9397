// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A continuation a suspending call hands out and that is resumed at most once (kotlinx
 * CancellableContinuationImpl, as far as its callers use it): getResult() either returns the result that arrived
 * before the caller looked (no suspension) or COROUTINE_SUSPENDED, in which case a later resumeWith resumes the
 * delegate (the intercepted caller). Modes 1 and 2 are cancellable: the delegate's job is checked on resume.
 */
public class CancellableTask implements Continuation {
    private static final int UNDECIDED = 0;
    private static final int SUSPENDED = 1;
    private static final int RESUMED = 2;

    public final int resumeMode;
    public final Continuation delegate;
    private final AtomicInteger decision = new AtomicInteger(UNDECIDED);
    private volatile boolean completed;
    private volatile Object state;
    /** The parent job this continuation watches, until detachChild. */
    public volatile Toggleable parentJob;

    public CancellableTask(int resumeMode, Continuation delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
    }

    @Override
    public ContextChain getContext() {
        return delegate.getContext();
    }

    /** Binds to the context's job: a job that is already cancelled cancels this continuation at once. */
    public void initCancellability() {
        Element job = getContext().get(FallbackProviderFactory.TYPE_2);
        if (job instanceof Toggleable) {
            parentJob = (Toggleable) job;
            if (!parentJob.isChecked() && job instanceof CancellableJob) {
                resumeWith(new FailureResult(((CancellableJob) job).getCancellationException()));
            }
        }
    }

    /** Stops watching the parent job. */
    public void detachChild() {
        parentJob = null;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void resumeWith(Object result) {
        synchronized (this) {
            if (completed) {
                if (ResultUtils.exceptionOrNull(state) instanceof java.util.concurrent.CancellationException) {
                    return; // already cancelled: a late resume is dropped
                }
                throw new IllegalStateException("Already resumed, but proposed with update " + result);
            }
            state = result;
            completed = true;
        }
        detachChild();
        if (decision.compareAndSet(UNDECIDED, RESUMED)) {
            return; // getResult() has not been called yet and will return the result directly
        }
        if (resumeMode == 1 || resumeMode == 2) {
            Checks.resumeCancellable(delegate, result);
        } else {
            delegate.resumeWith(result);
        }
    }

    /** The result if it is already there (a failure is thrown), else COROUTINE_SUSPENDED. */
    public Object getResult() {
        if (decision.compareAndSet(UNDECIDED, SUSPENDED)) {
            return CoroutineIntrinsics.COROUTINE_SUSPENDED;
        }
        CoroutineUtils.throwOnFailure(state);
        return state;
    }

    @Override
    public String toString() {
        return "CancellableContinuation(" + delegate + "){" + (completed ? "Completed" : "Active") + "}@"
                + Integer.toHexString(System.identityHashCode(this));
    }
}
