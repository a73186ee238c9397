/*
 * Tracks work constraints with seven controllers built from trackers shared through
 * HsdpShimHandler.getInstance, with one lock guarding every method. replaceAll detaches the
 * controllers from this object, gives each the new work collection, then reattaches them.
 * isConstrained checks one work id against them. reset empties them and unregisters them from
 * their trackers.
 */
package unnamed;

import android.content.Context;

import java.util.Collection;

public final class WorkConstraintsTracker {
    public static final String TAG;

    public final ConstraintController[] constraintControllers;
    public final Object lock;
    public final ListChangeListener listener;

    public WorkConstraintsTracker(Context context, ClassMap taskExecutorSource, ListChangeListener listener) {
        // Only the application context is used to fetch the trackers.
        context = context.getApplicationContext();
        this.listener = listener;
        // The network-state tracker in slot C backs four controllers; the battery and storage
        // trackers back one each.
        constraintControllers = new ConstraintController[]{
                new TrackerController((BatteryChargingTracker) HsdpShimHandler.getInstance(context, taskExecutorSource).slotA, 0),
                new TrackerController((BatteryNotLowTracker) HsdpShimHandler.getInstance(context, taskExecutorSource).slotB, 1),
                new TrackerController((StorageNotLowTracker) HsdpShimHandler.getInstance(context, taskExecutorSource).slotD, 4),
                new TrackerController((NetworkStateTracker) HsdpShimHandler.getInstance(context, taskExecutorSource).slotC, 2),
                new TrackerController((NetworkStateTracker) HsdpShimHandler.getInstance(context, taskExecutorSource).slotC, 3),
                new NotRoamingController((NetworkStateTracker) HsdpShimHandler.getInstance(context, taskExecutorSource).slotC),
                new NetworkMeteredConstraint((NetworkStateTracker) HsdpShimHandler.getInstance(context, taskExecutorSource).slotC)};
        // All three methods synchronize on this lock, so they do not interleave.
        lock = new Object();
    }

    /**
     * Returns false as soon as a controller has a state, finds its constraint met and lists the
     * id, logging which controller matched; returns true when none does.
     */
    public final boolean isConstrained(String s) {
        synchronized (lock) {
            final ConstraintController[] constraintControllers = this.constraintControllers;
            for (int length = constraintControllers.length, i = 0; i < length; ++i) {
                final ConstraintController constraintController = constraintControllers[i];
                if (constraintController.state != null && constraintController.isConstraintMet(constraintController.state) && constraintController.items.contains(s)) {
                    WorkLogger.getInstance().verbose(TAG, "Work " + s + " constrained by " + constraintController.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Three passes in this order: detach each attached controller with onStateChanged(null, ...),
     * let each replace its work from the collection, then attach this object and notify any
     * controller not already attached to it.
     */
    public final void replaceAll(Collection constrainedWork) {
        synchronized (lock) {
            ConstraintController[] controllers = constraintControllers;
            for (ConstraintController controller : controllers) {
                if (controller.workTracker != null) {
                    controller.workTracker = null;
                    controller.onStateChanged(null, controller.state);
                }
            }
            for (ConstraintController controller : constraintControllers) {
                controller.updateConstraints(constrainedWork);
            }
            for (ConstraintController controller : constraintControllers) {
                if (controller.workTracker != this) {
                    controller.workTracker = this;
                    controller.onStateChanged(this, controller.state);
                }
            }
        }
    }

    /**
     * Only controllers that hold work are cleared and unregistered from their tracker; empty ones
     * are left as they are.
     */
    public final void reset() {
        synchronized (lock) {
            final ConstraintController[] constraintControllers = this.constraintControllers;
            for (int length = constraintControllers.length, i = 0; i < length; ++i) {
                final ConstraintController constraintController = constraintControllers[i];
                if (!constraintController.items.isEmpty()) {
                    constraintController.items.clear();
                    constraintController.tracker.removeListener(constraintController);
                }
            }
        }
    }

    static {
        // Built once when the class loads.
        TAG = WorkLogger.createTag("WorkConstraintsTracker");
    }
}
