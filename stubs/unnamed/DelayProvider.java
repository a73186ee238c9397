package unnamed;

/**
 * Marks a dispatcher that can also run work after a delay (the coroutine Delay role). A
 * LimitedDispatcher uses its underlying dispatcher for this when it is one, and
 * DelayDefaults.defaultDelay otherwise.
 */
public interface DelayProvider {
}
