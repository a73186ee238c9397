/*
 * Applies to work specs whose required network type is 4. isConstraintMet returns true when the
 * network is disconnected or roaming, and false only when it is connected and not roaming.
 */
package unnamed;

public final class NotRoamingController extends ConstraintController {

    static {
        WorkLogger.createTag("NetworkNotRoamingCtrlr");
    }

    public NotRoamingController(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean hasConstraint(ConstraintState workSpec) {
        return workSpec.constraints.requiredNetworkType == 4;
    }

    @Override
    public final boolean isConstraintMet(Object value) {
        NetworkState state = (NetworkState) value;
        return !state.isConnected || !state.isNotRoaming;
    }
}
