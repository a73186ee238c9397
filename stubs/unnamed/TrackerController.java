// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.os.Build;

/**
 * The constraint controllers WorkConstraintsTracker builds on the shared trackers, by kind:
 * 0 battery charging, 1 battery not low, 2 network connected, 3 network unmetered, 4 storage not
 * low. isConstraintMet answers whether the work is held back by the tracked state.
 */
public final class TrackerController extends ConstraintController {
    public final int kind;

    public TrackerController(ConstraintTracker tracker, int kind) {
        super(tracker);
        this.kind = kind;
    }

    @Override
    public final boolean hasConstraint(ConstraintState workSpec) {
        ConstraintState.Constraints c = workSpec.constraints;
        switch (kind) {
            case 0:
                return c.requiresCharging;
            case 1:
                return c.requiresBatteryNotLow;
            case 2:
                // NetworkType.CONNECTED
                return c.requiredNetworkType == 1;
            case 3:
                // NetworkType.UNMETERED
                return c.requiredNetworkType == 2;
            default:
                return c.requiresStorageNotLow;
        }
    }

    @Override
    public final boolean isConstraintMet(Object value) {
        switch (kind) {
            case 2: {
                NetworkState state = (NetworkState) value;
                // From API 26 a connection counts only once validated.
                if (Build.VERSION.SDK_INT >= 26) {
                    return !state.isConnected || !state.isValidated;
                }
                return !state.isConnected;
            }
            case 3: {
                NetworkState state = (NetworkState) value;
                return !state.isConnected || state.isMetered;
            }
            default:
                // Boolean trackers: constrained while the condition does not hold.
                return !((Boolean) value).booleanValue();
        }
    }
}
