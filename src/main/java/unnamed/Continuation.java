package unnamed;

/**
 * A suspended computation to be resumed with its result (kotlin.coroutines.Continuation): the
 * context it runs in, and resumeWith, which takes either a value or a FailureResult.
 */
public interface Continuation {
    ContextChain getContext();

    void resumeWith(Object result);
}
