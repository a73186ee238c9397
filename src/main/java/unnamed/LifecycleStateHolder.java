package unnamed;

public final class LifecycleStateHolder {

    public LifecycleState state;

    public StateChangeListener listener;

    public final void onEvent(LifecycleOwner owner, LifecycleEvent lifecycleEvent) {

        LifecycleState newState = lifecycleEvent.getTargetState();
        LifecycleState current = this.state;

        // Dispatch with the lower of the two states, then settle on the target state.
        this.state = newState.compareTo(current) < 0 ? newState : current;
        this.listener.onStateChanged(owner, lifecycleEvent);
        // Set only after the listener returns, so the listener sees the lower state and never the
        // target early.
        this.state = newState;
    }
}
