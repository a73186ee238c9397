// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * A job whose result can be awaited (kotlinx Deferred as a Job): its current state (a Flag while
 * incomplete, a FailedResult after failure, else the boxed value) and registration of a handler
 * called with the failure cause (or null) once it completes.
 */
public interface AsyncSource {
    Object getState();

    /**
     * Registers handler; with invokeImmediately it runs at once if the job is already complete.
     * With onCancelling it runs as soon as cancellation starts. The returned handle unregisters it.
     */
    Object invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Transformer handler);
}
