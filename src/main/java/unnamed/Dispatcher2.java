package unnamed;

/**
 * Base of the coroutine dispatchers (UiDispatcher, DefaultDispatcher, ExecutorDispatcher, LimitedDispatcher, ...):
 * a context element, found under the continuation-interceptor key (FallbackProviderFactory.TYPE_DEFAULT), that
 * decides on which thread a resumed continuation runs.
 */
public abstract class Dispatcher2 extends AbstractContextElement {
    /** The key every dispatcher is stored under in a ContextChain. */
    public static final Key KEY = FallbackProviderFactory.TYPE_DEFAULT;

    public Dispatcher2() {
        super(KEY);
    }

    /**
     * Whether a resumed continuation must be handed to dispatch rather than run on the calling thread. A dispatcher
     * that can always run work in place overrides this to return false.
     */
    public boolean isDispatchNeeded() {
        return true;
    }

    /** Runs block on this dispatcher's thread(s), at some later point. */
    public abstract void dispatch(ContextChain context, Runnable block);

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + Integer.toHexString(System.identityHashCode(this));
    }
}
