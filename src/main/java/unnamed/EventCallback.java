package unnamed;

// abstract class with callbacks
public abstract class EventCallback {
    /**
     * Paired callbacks, each given the LifecycleObserver that observes the event.
     */
    public abstract void onEnter(LifecycleObserver observer);

    public abstract void onExit(LifecycleObserver observer);
}
