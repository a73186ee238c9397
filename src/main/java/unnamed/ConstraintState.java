package unnamed;

/**
 * One unit of scheduled background work as the work scheduler sees it (WorkManager's work spec): its id,
 * whether it runs expedited, and the constraints it waits for. Reporter.register hands these to the
 * scheduler; the ConstraintControllers test their constraints.
 */
public final class ConstraintState {
    /** Network type values: 0 not required, 1 connected, 2 unmetered, 3 not roaming, 4 metered. */
    public static final class Constraints {
        public int requiredNetworkType;
        public boolean requiresCharging;
        public boolean requiresDeviceIdle;
        public boolean requiresBatteryNotLow;
        public boolean requiresStorageNotLow;

        /** True when any constraint is set. */
        public final boolean any() {
            return requiredNetworkType != 0 || requiresCharging || requiresDeviceIdle
                  || requiresBatteryNotLow || requiresStorageNotLow;
        }
    }

    public final String id;
    public final String workerClassName;
    public boolean expedited;
    /** The work state as WorkManager stores it (2 = RUNNING, as TaskRunner's progress update reads it). */
    public int state;
    public Constraints constraints = new Constraints();

    public ConstraintState(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    /** True when the work waits for at least one constraint. */
    public final boolean hasConstraints() {
        return constraints != null && constraints.any();
    }

    @Override
    public String toString() {
        return "{WorkSpec: " + id + "}";
    }
}
