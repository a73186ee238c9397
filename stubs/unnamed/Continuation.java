// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * A suspended computation to be resumed with its result (kotlin.coroutines.Continuation): the
 * context it runs in, and resumeWith, which takes either a value or a FailureResult.
 */
public interface Continuation {
    ContextChain getContext();

    void resumeWith(Object result);
}
