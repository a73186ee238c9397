// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Whether the battery is not low (WorkManager BatteryNotLowTracker): not low while charging or
 * above 15%, then updated by the battery okay/low broadcasts. State: Boolean.
 */
public final class BatteryNotLowTracker extends BroadcastTracker {
    public static final String TAG = WorkLogger.createTag("BatteryNotLowTracker");
    static final float BATTERY_LOW_THRESHOLD = 0.15f;

    public BatteryNotLowTracker(Context context, ClassMap taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public final Object readState() {
        Intent intent = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            WorkLogger.getInstance().error(TAG, "getInitialState - null intent received");
            return Boolean.FALSE;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        float batteryPercentage = level / (float) scale;
        return status == BatteryManager.BATTERY_STATUS_UNKNOWN || batteryPercentage > BATTERY_LOW_THRESHOLD;
    }

    @Override
    public final IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        return filter;
    }

    @Override
    public final void onBroadcastReceived(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        WorkLogger.getInstance().verbose(TAG, "Received " + action);
        if (Intent.ACTION_BATTERY_OKAY.equals(action)) {
            setState(Boolean.TRUE);
        } else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            setState(Boolean.FALSE);
        }
    }
}
