/*
 * Wraps a Dispatcher in a BaseDispatcher subtype held in a final field.
 */
package unnamed;

public final class DispatcherHolder extends BaseDispatcher {
    public final Dispatcher dispatcher;

    public DispatcherHolder(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
