/*
 * Observer wrapper tied to a lifecycle owner whose shouldBeActive returns true in every lifecycle
 * state.
 */
package unnamed;

public final class ForwardingState extends LifecycleObserverWrapper {
    public ForwardingState(androidx.lifecycle.b owner, DataObserver observer) {
        super(owner, observer);
    }

    @Override
    public final boolean shouldBeActive() {
        return true;
    }
}
