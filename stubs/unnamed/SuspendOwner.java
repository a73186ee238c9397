// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * The object whose suspending function SuspendContinuation re-enters: resume(first, second, continuation) runs
 * the function again with the continuation holding its saved state and the last result.
 */
public interface SuspendOwner {
    Object resume(Object first, Object second, Continuation continuation);
}
