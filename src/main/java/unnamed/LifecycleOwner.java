package unnamed;

/**
 * A class that has a lifecycle.
 */
public interface LifecycleOwner {
    /**
     * Returns the Lifecycle of the provider.
     *
     * @return The lifecycle of the provider.
     */
    EventCallback getLifecycle();
}
