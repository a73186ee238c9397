// Stand-in for kotlinx.coroutines.JobSupport (the job core: state machine, completion handlers, parent/child
// links). The real class works on kotlin.coroutines types; this tree's coroutine layer is a renamed copy
// (ContextChain, Continuation, ...), so the job core is kept here in that copy's types, with the members its
// callers use. Lock-based rather than lock-free: every state change happens under the job's monitor and the
// handlers run outside it.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

public class ChildLink extends AbstractContextElement implements CancellableJob, AsyncSource {
    /** tryMakeCompleting: the job is already completing or complete. */
    public static final Object ALREADY_COMPLETING = new Symbol("COMPLETING_ALREADY");
    /** tryMakeCompleting: completion waits for children; afterCompletion runs when the last one ends. */
    public static final Object WAITING_CHILDREN = new Symbol("COMPLETING_WAITING_CHILDREN");
    /** tryMakeCompleting: the state changed meanwhile, try again with the current one. */
    public static final Object RETRY = new Symbol("COMPLETING_RETRY");

    private static final class Symbol {
        private final String name;

        Symbol(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "<" + name + ">";
        }
    }

    /** The state while the job is not complete (kotlinx Incomplete: Empty / NodeList / Finishing). */
    public static final class Incomplete {
        boolean active;
        boolean completing;
        Throwable rootCause;
        final List<Registration> handlers = new ArrayList<>();
        final List<ChildLink> children = new ArrayList<>();
        Object proposed;

        Incomplete(boolean active) {
            this.active = active;
        }

        boolean isCancelling() {
            return rootCause != null;
        }

        @Override
        public String toString() {
            return (isCancelling() ? "Cancelling" : completing ? "Completing" : active ? "Active" : "New")
                    + "[handlers=" + handlers.size() + ", children=" + children.size() + "]";
        }
    }

    /** A registered completion handler; dispose() unregisters it. */
    public final class Registration {
        final Transformer handler;
        final boolean onCancelling;

        Registration(Transformer handler, boolean onCancelling) {
            this.handler = handler;
            this.onCancelling = onCancelling;
        }

        public void dispose() {
            synchronized (ChildLink.this) {
                if (state instanceof Incomplete) {
                    ((Incomplete) state).handlers.remove(this);
                }
            }
        }
    }

    private Object state;
    private ChildLink parent;

    public ChildLink(boolean active) {
        super(FallbackProviderFactory.TYPE_2);
        this.state = new Incomplete(active);
    }

    /** Links this job under parent (a job from the context, may be null): the parent's cancellation cancels it. */
    public final void initParentJob(Toggleable parentJob) {
        if (!(parentJob instanceof ChildLink)) {
            return;
        }
        ChildLink p = (ChildLink) parentJob;
        p.start();
        boolean attached = false;
        Throwable parentCause = null;
        synchronized (p) {
            if (p.state instanceof Incomplete) {
                Incomplete s = (Incomplete) p.state;
                if (s.isCancelling()) {
                    parentCause = s.rootCause;
                } else {
                    s.children.add(this);
                    attached = true;
                }
            } else {
                parentCause = p.getCancellationException();
            }
        }
        if (attached) {
            parent = p;
        } else if (parentCause != null) {
            cancelWith(p.toCancellation(parentCause));
        }
    }

    public final synchronized Object getState() {
        return state;
    }

    /** Unwraps a completed state to the value it holds (kotlinx unboxState). */
    public static Object unboxState(Object state) {
        return state;
    }

    public final synchronized boolean isActive() {
        return state instanceof Incomplete && ((Incomplete) state).active && !((Incomplete) state).isCancelling();
    }

    @Override
    public final boolean isChecked() {
        return isActive();
    }

    public final synchronized boolean isCompleted() {
        return !(state instanceof Incomplete);
    }

    public final synchronized boolean isCancelled() {
        return state instanceof CompletedExceptionally
                || (state instanceof Incomplete && ((Incomplete) state).isCancelling());
    }

    /** Activates a lazily created job; true if this call did it. */
    public final boolean start() {
        synchronized (this) {
            if (!(state instanceof Incomplete) || ((Incomplete) state).active) {
                return false;
            }
            ((Incomplete) state).active = true;
        }
        onStart();
        return true;
    }

    /** Hook: the job became active by start(). */
    public void onStart() {
    }

    /**
     * Registers handler, called with the failure cause (null on success) once the job completes, or
     * when cancellation begins if onCancelling. If the job is already past that point the handler
     * runs now when invokeImmediately. Returns the Registration (or null when it ran or was dropped).
     */
    @Override
    public final Object invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Transformer handler) {
        Throwable runWith;
        synchronized (this) {
            if (state instanceof Incomplete) {
                Incomplete s = (Incomplete) state;
                if (!(onCancelling && s.isCancelling())) {
                    Registration r = new Registration(handler, onCancelling);
                    s.handlers.add(r);
                    return r;
                }
                runWith = s.rootCause;
            } else {
                runWith = state instanceof CompletedExceptionally ? ((CompletedExceptionally) state).cause : null;
            }
        }
        if (invokeImmediately) {
            handler.invoke(runWith);
        }
        return null;
    }

    public final Object invokeOnCompletion(Transformer handler) {
        return invokeOnCompletion(false, true, handler);
    }

    @Override
    public final CancellationException getCancellationException() {
        Object s = getState();
        if (s instanceof Incomplete) {
            Throwable root = ((Incomplete) s).rootCause;
            if (root == null) {
                throw new IllegalStateException("Job is still new or active: " + this);
            }
            return toCancellation(root);
        }
        if (s instanceof CompletedExceptionally) {
            return toCancellation(((CompletedExceptionally) s).cause);
        }
        return new JobCancellationException(getClass().getSimpleName() + " has completed normally", null, this);
    }

    private CancellationException toCancellation(Throwable cause) {
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        return new JobCancellationException(describeCancellation(), cause, this);
    }

    /** The message of the cancellation exception this job makes (kotlinx cancellationExceptionMessage). */
    public String describeCancellation() {
        return "Job was cancelled";
    }

    public final void cancel(CancellationException cause) {
        cancelWith(cause != null ? cause : new JobCancellationException(describeCancellation(), null, this));
    }

    /**
     * Cancels the job with cause (a Throwable, or a parent job whose cancellation cancels this one):
     * cancelling handlers and children are notified; a job that completesOnCancel() then completes
     * with the cause. True if the job is now cancelling or cancelled by it.
     */
    public final boolean cancelWith(Object cause) {
        Throwable root = cause instanceof Throwable ? (Throwable) cause
                : cause instanceof ChildLink ? ((ChildLink) cause).getCancellationException()
                : new JobCancellationException(describeCancellation(), null, this);
        List<Registration> notify = new ArrayList<>();
        List<ChildLink> kids;
        boolean finishNow;
        synchronized (this) {
            if (!(state instanceof Incomplete)) {
                return false;
            }
            Incomplete s = (Incomplete) state;
            if (s.isCancelling()) {
                return true;
            }
            s.rootCause = root;
            for (Registration r : s.handlers) {
                if (r.onCancelling) {
                    notify.add(r);
                }
            }
            s.handlers.removeAll(notify);
            kids = new ArrayList<>(s.children);
            finishNow = !s.completing && completesOnCancel();
            if (finishNow) {
                s.completing = true;
                s.proposed = new CompletedExceptionally(false, root);
            }
        }
        runHandlers(notify, root);
        for (ChildLink child : kids) {
            child.cancelWith(this);
        }
        if (finishNow) {
            tryFinish();
        }
        return true;
    }

    /**
     * Whether cancelling completes the job at once (kotlinx onCancelComplete). A coroutine (false) completes
     * when its body ends, seeing the cancellation.
     */
    public boolean completesOnCancel() {
        return false;
    }

    /**
     * Completes this job normally (CompletableJob.complete, kotlinx makeCompleting(Unit)): false if it was
     * already completing or complete, true otherwise (also while it still waits for its children).
     */
    public final boolean complete() {
        while (true) {
            Object outcome = tryMakeCompleting(getState(), UnitValue.INSTANCE);
            if (outcome == ALREADY_COMPLETING) {
                return false;
            }
            if (outcome != RETRY) {
                return true;
            }
        }
    }

    /** Completes with proposed once (kotlinx makeCompletingOnce): the final state, or WAITING_CHILDREN. */
    public final Object makeCompletion(Object proposed) {
        while (true) {
            Object outcome = tryMakeCompleting(getState(), proposed);
            if (outcome == ALREADY_COMPLETING) {
                Throwable cause = proposed instanceof CompletedExceptionally ? ((CompletedExceptionally) proposed).cause : null;
                throw new IllegalStateException("Job " + this + " is already complete or completing, but is being completed with " + proposed, cause);
            }
            if (outcome != RETRY) {
                return outcome;
            }
        }
    }

    /**
     * Moves the job from expected to completing with proposed (a value or CompletedExceptionally). Returns
     * RETRY if the state is no longer expected, ALREADY_COMPLETING, WAITING_CHILDREN while children run, or
     * the final state once completed.
     */
    public final Object tryMakeCompleting(Object expected, Object proposed) {
        Throwable failure = null;
        synchronized (this) {
            if (state != expected) {
                return RETRY;
            }
            if (!(state instanceof Incomplete)) {
                return ALREADY_COMPLETING;
            }
            Incomplete s = (Incomplete) state;
            if (s.completing) {
                return ALREADY_COMPLETING;
            }
            s.completing = true;
            s.active = true;
            s.proposed = proposed;
            if (proposed instanceof CompletedExceptionally && !s.isCancelling()) {
                failure = ((CompletedExceptionally) proposed).cause;
            }
        }
        if (failure != null) {
            // a failure cancels the children (and, through childCancelled, the parent) first
            cancelWith(failure);
        }
        return tryFinish();
    }

    /** Finalizes the completing job unless children still run (WAITING_CHILDREN); the final state otherwise. */
    private Object tryFinish() {
        Object finalState;
        List<Registration> handlers;
        synchronized (this) {
            if (!(state instanceof Incomplete)) {
                return ALREADY_COMPLETING;
            }
            Incomplete s = (Incomplete) state;
            if (!s.children.isEmpty()) {
                return WAITING_CHILDREN;
            }
            finalState = s.proposed;
            if (s.rootCause != null && !(finalState instanceof CompletedExceptionally)) {
                finalState = new CompletedExceptionally(false, s.rootCause);
            }
            handlers = new ArrayList<>(s.handlers);
            state = finalState;
        }
        Throwable cause = finalState instanceof CompletedExceptionally ? ((CompletedExceptionally) finalState).cause : null;
        if (cause != null && !(cause instanceof CancellationException) && !notifyParentOfFailure(cause)) {
            if (handleJobException(cause)) {
                ((CompletedExceptionally) finalState).makeHandled();
            }
        }
        onCancellation(finalState);
        runHandlers(handlers, cause);
        ChildLink p = parent;
        if (p != null) {
            p.childCompleted(this);
        }
        return finalState;
    }

    /** A child ended: the parent, if it was waiting for its children, may complete now. */
    private void childCompleted(ChildLink child) {
        boolean waiting;
        synchronized (this) {
            if (!(state instanceof Incomplete)) {
                return;
            }
            Incomplete s = (Incomplete) state;
            s.children.remove(child);
            waiting = s.completing && s.children.isEmpty();
        }
        if (waiting) {
            Object done = tryFinish();
            if (done != WAITING_CHILDREN && done != ALREADY_COMPLETING) {
                afterCompletion(done);
            }
        }
    }

    /** Passes a child's failure up: the parent is cancelled by it. True if the parent took it. */
    private boolean notifyParentOfFailure(Throwable cause) {
        ChildLink p = parent;
        return p != null && p.cancelWith(cause);
    }

    private void runHandlers(List<Registration> handlers, Throwable cause) {
        RuntimeException failure = null;
        for (Registration r : handlers) {
            try {
                r.handler.invoke(cause);
            } catch (Throwable t) {
                if (failure == null) {
                    failure = new RuntimeException("Exception in completion handler " + r.handler + " for " + this, t);
                } else {
                    failure.addSuppressed(t);
                }
            }
        }
        if (failure != null) {
            handleException(failure);
        }
    }

    /** Hook: a failure no parent took (kotlinx handleJobException); true if it was handled. */
    public boolean handleJobException(Throwable exception) {
        return false;
    }

    /** Hook: a completion handler threw (kotlinx handleOnCompletionException). */
    public void handleException(Throwable exception) {
        throw exception instanceof RuntimeException ? (RuntimeException) exception : new RuntimeException(exception);
    }

    /** Hook: the job reached its final state (kotlinx onCompletionInternal). */
    public void onCancellation(Object state) {
    }

    /** Hook: completed from elsewhere, e.g. by its last child (kotlinx afterCompletion). */
    public void afterCompletion(Object state) {
    }

    /** Hook: completed by its own resumeWith (kotlinx afterResume). */
    public void afterResume(Object state) {
        afterCompletion(state);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getState() + "}@" + Integer.toHexString(System.identityHashCode(this));
    }
}
