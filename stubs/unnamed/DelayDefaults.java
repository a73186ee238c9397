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
