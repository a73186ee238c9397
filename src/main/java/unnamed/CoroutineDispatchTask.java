/*
 * Runs a dispatched coroutine resumption as a task. run unwraps the intercepted continuation from
 * getDelegate, installs its thread context and reads the state from getTakenState. It then resumes
 * the inner continuation with a cancellation, a failure or the successful result. Subclasses
 * supply the state, the delegate and onCancelled, while exceptionOrNull and successfulResult
 * decide how the state is read. Any throwable escaping this work, or the after-task step, is
 * wrapped and sent through handleFatalException to the context's exception handler.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.CancellationException;

public abstract class CoroutineDispatchTask extends DeferredRunnable {

    /**
     * Selects the resume behaviour; in run, only modes 1 and 2 look up a job in the context and
     * can turn a successful resume into a cancellation.
     */
    public int resumeMode;

    /**
     * The task context of dispatched coroutines (kotlinx NonBlockingContext; DeferredRunnable types it WorkLogger):
     * after-task hook does nothing.
     */
    public static final WorkLogger NON_BLOCKING_CONTEXT = new WorkLogger(0);

    /**
     * Passes a zero time value and the shared no-op context to the base task; the mode is stored
     * for run.
     */
    public CoroutineDispatchTask(final int resumeMode) {
        super(0L, NON_BLOCKING_CONTEXT);
        this.resumeMode = resumeMode;
    }

    /**
     * Only a CompletedExceptionally counts as a failure; any other state, null included, is a successful
     * result.
     */
    public Throwable exceptionOrNull(Object state) {
        CompletedExceptionally failed = (state instanceof CompletedExceptionally) ? (CompletedExceptionally)state : null;
        return failed != null ? failed.cause : null;
    }

    public abstract void onCancelled(Object state, CancellationException cause);

    /**
     * By default the state goes to the continuation unchanged, and subclasses can override this to
     * unwrap it. run calls this only when exceptionOrNull returned null and no inactive job was
     * found.
     */
    public Object successfulResult(Object state) {
        return state;
    }

    public abstract Object getTakenState();

    public abstract Continuation getDelegate();

    /**
     * Does nothing when both throwables are null. When both exist, the second is attached as
     * suppressed to the first, so the primary failure becomes the cause. The wrapped error is
     * delivered to the handler of the delegate's context rather than thrown.
     */
    public final void handleFatalException(Throwable exception, Throwable finallyException) {
        if (exception == null && finallyException == null) return;
        if (exception != null && finallyException != null) {
            DeviceUtil.addSuppressed(exception, finallyException);
        }
        Throwable cause = exception != null ? exception : Objects.requireNonNull(finallyException);
        FatalCoroutineError fatalException = new FatalCoroutineError("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", cause);
        Checks.handleCoroutineException(this.getDelegate().getContext(), fatalException);
    }

    @Override
    public final void run() {
        // Stays Unit unless the after-task step throws; its exception, if any, becomes the second
        // argument to handleFatalException.
        Object result = UnitValue.INSTANCE;

        WorkLogger afterTaskLogger = this.mLogger;
        try {
            InterceptedContinuation dispatched = (InterceptedContinuation)this.getDelegate();
            Continuation delegate = dispatched.continuation;
            Object contextMarker = dispatched.savedValue;
            ContextChain context = delegate.getContext();
            // Installs the continuation's context elements on this thread and returns the previous
            // state, which must be handed back to restoreThreadContext.
            Object oldState = ThreadContextUtil.updateThreadContext(context, contextMarker);
            UndispatchedContinuation undispatched;
            // When the context was actually updated, an undispatched completion is looked up so
            // restoring can be left to it while it still uses the thread-local.
            if (oldState != ThreadContextUtil.UNDEFINED_STATE) {
                undispatched = ThreadContextUtil.undispatchedCompletion(delegate, context, oldState);
            } else {
                undispatched = null;
            }
            try {
                ContextChain resumeContext = delegate.getContext();
                Object state = this.getTakenState();
                Throwable exception = this.exceptionOrNull(state);
                Toggleable job;
                // The job check happens only for successful states in modes 1 or 2; a failed state
                // resumes with its own exception even if the job is no longer active.
                if (exception == null) {
                    int mode = this.resumeMode;
                    if (mode == 1 || mode == 2) {
                        job = (Toggleable)resumeContext.get(FallbackProviderFactory.TYPE_2);
                    } else {
                        job = null;
                    }
                } else {
                    job = null;
                }
                // A job whose isChecked returns false turns the resume into a cancellation.
                // onCancelled sees the original state first, then the continuation gets a failure
                // carrying the job's cancellation exception.
                if (job != null && !job.isChecked()) {
                    CancellationException cause = ((CancellableJob)job).getCancellationException();
                    this.onCancelled(state, cause);
                    delegate.resumeWith(new FailureResult(cause));
                } else if (exception != null) {
                    delegate.resumeWith(new FailureResult(exception));
                } else {
                    delegate.resumeWith(this.successfulResult(state));
                }
            } finally {
                // Runs even if resumeWith throws, so the thread does not keep the coroutine's
                // context. It is skipped only when the undispatched completion reports that it
                // still needs the thread-local.
                if (undispatched == null || undispatched.clearThreadLocalIfUnused()) {
                    ThreadContextUtil.restoreThreadContext(context, oldState);
                }
            }
        } catch (Throwable failure) {
            try {
                afterTaskLogger.getClass();
            } catch (Throwable afterFailure) {
                result = new FailureResult(afterFailure);
            }
            this.handleFatalException(failure, ResultUtils.exceptionOf(result));
            return;
        }
        try {
            afterTaskLogger.getClass();
        } catch (Throwable afterFailure) {
            result = new FailureResult(afterFailure);
        }
        this.handleFatalException(null, ResultUtils.exceptionOf(result));
    }
}
