// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.io.Serializable;

/**
 * Base of compiled suspending code (kotlin BaseContinuationImpl): resumeWith runs invokeSuspend
 * and hands its outcome to the completion, walking up a chain of such continuations in a loop
 * instead of recursing. A block that suspends returns CoroutineIntrinsics.COROUTINE_SUSPENDED and
 * the chain stops there until the block resumes it.
 */
public abstract class AbstractContinuation implements Continuation, Serializable {
    public final Continuation completion;

    public AbstractContinuation(Continuation completion) {
        this.completion = completion;
    }

    /** Runs the next step with the result of the previous suspension (a value or a FailureResult). */
    public abstract Object invokeSuspend(Object result);

    /** Releases the intercepted wrapper once this continuation has completed; none by default. */
    public void releaseIntercepted() {
    }

    @Override
    public final void resumeWith(Object result) {
        AbstractContinuation current = this;
        Object param = result;
        while (true) {
            Continuation completion = current.completion;
            if (completion == null) {
                throw new IllegalStateException("Trying to resume continuation without completion");
            }
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == CoroutineIntrinsics.COROUTINE_SUSPENDED) {
                    return;
                }
            } catch (Throwable e) {
                outcome = new FailureResult(e);
            }
            current.releaseIntercepted();
            if (completion instanceof AbstractContinuation) {
                current = (AbstractContinuation) completion;
                param = outcome;
            } else {
                completion.resumeWith(outcome);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
