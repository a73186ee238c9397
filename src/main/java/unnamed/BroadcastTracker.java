package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Base class for {@link StateTracker}s that get their signals from
 * broadcasts.
 */

abstract public class BroadcastTracker extends ConstraintTracker {

    /**
     * Signals arrive through one shared receiver, so start and stop always register and unregister
     * the same instance.
     */
    public final static String TAG = WorkLogger.createTag("BrdcstRcvrCnstrntTrckr");

    public final ForwardingReceiver receiver = new ForwardingReceiver(this, 1);

    public BroadcastTracker(Context context, ClassMap executor) {
        super(context, executor);
    }

    /**
     * Called with the {@link Intent} of a received broadcast.
     */
    public abstract void onBroadcastReceived(Intent intent);

    /**
     * @return The {@link IntentFilter} the receiver is registered with.
     */
    abstract public IntentFilter getIntentFilter();

    @Override
    public final void startTracking() {
        WorkLogger.getInstance().verbose(TAG, getClass().getSimpleName() + ": registering receiver", new Throwable[0]);
        // The filter is fetched again on every start.
        appContext.registerReceiver(receiver, getIntentFilter());
    }

    @Override
    public final void stopTracking() {
        WorkLogger.getInstance().verbose(TAG, getClass().getSimpleName() + ": unregistering receiver", new Throwable[0]);
        // Android throws if this receiver is not currently registered, so each stop must follow a
        // start.
        appContext.unregisterReceiver(receiver);
    }
}
