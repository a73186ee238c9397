package unnamed;

// abstract class with callbacks
public abstract class EventCallback {
    /**
     * Paired callbacks, each given the EventTarget that observes the event.
     */
    public abstract void onEnter(EventTarget observer);

    public abstract void onExit(EventTarget observer);
}
