// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * The delay used by dispatchers that cannot delay work themselves (the coroutine DefaultDelay
 * role); see LimitedDispatcher.
 */
public final class DelayDefaults implements DelayProvider {
    public static final DelayDefaults defaultDelay = new DelayDefaults();

    private DelayDefaults() {
    }
}
