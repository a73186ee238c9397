package unnamed;

public final class NotRoamingController extends ConstraintController {

    static {
        Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
    }

    public NotRoamingController(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean hasConstraint(ConstraintState workSpec) {
        // Only specs that require network type 4 are handled here.
        return workSpec.constraints.requiredNetworkType == 4;
    }

    @Override
    public final boolean isConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        // Constrained while disconnected or while roaming.
        return !state.isConnected || !state.isNotRoaming;
    }
}
