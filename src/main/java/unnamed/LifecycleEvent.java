/*
 * Lists lifecycle events. getTargetState maps each event to the state a component is in after it,
 * so ON_STOP returns CREATED and ON_PAUSE returns STARTED, one level down. ON_ANY has no target
 * and throws.
 */
package unnamed;

public enum LifecycleEvent {
	ON_CREATE,
	ON_START,
	ON_RESUME,
	ON_PAUSE,
	ON_STOP,
	ON_DESTROY,
	ON_ANY;

	public static final LifecycleCompanion Companion = new LifecycleCompanion();

	public final LifecycleState getTargetState() {
		switch (this) {
			case ON_CREATE:
			case ON_STOP:
				return LifecycleState.CREATED;
			case ON_START:
			case ON_PAUSE:
				return LifecycleState.STARTED;
			case ON_RESUME:
				return LifecycleState.RESUMED;
			case ON_DESTROY:
				return LifecycleState.DESTROYED;
			default:
				throw new IllegalArgumentException(this + " has no target state");
		}
	}
}
