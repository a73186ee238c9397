// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Marks a dispatcher that can also run work after a delay (the coroutine Delay role). A
 * LimitedDispatcher uses its underlying dispatcher for this when it is one, and
 * DelayDefaults.defaultDelay otherwise.
 */
public interface DelayProvider {
}
