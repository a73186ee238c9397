package unnamed;

/**
 * Declared order gives ordinals 0 to 4 from DESTROYED to RESUMED, so compareTo follows that order.
 */
public enum LifecycleState {
	
	DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;
}
