// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * The "released" marker ContinuationBase stores once its intercepted wrapper has been released (kotlin
 * CompletedContinuation): a continuation that must never be used again.
 */
public final class Unset implements Continuation {
    public static final Unset MARKER = new Unset();

    private Unset() {
    }

    @Override
    public ContextChain getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public void resumeWith(Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public String toString() {
        return "This continuation is already complete";
    }
}
