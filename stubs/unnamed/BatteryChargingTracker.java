// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Whether the device is charging (WorkManager BatteryChargingTracker): read from the sticky
 * battery broadcast, then kept up to date by the charging/power broadcasts. State: Boolean.
 */
public final class BatteryChargingTracker extends BroadcastTracker {
    public static final String TAG = WorkLogger.createTag("BatteryChrgTracker");

    public BatteryChargingTracker(Context context, ClassMap taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public final Object readState() {
        Intent intent = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            WorkLogger.getInstance().error(TAG, "getInitialState - null intent received");
            return Boolean.FALSE;
        }
        return isBatteryChangedIntentCharging(intent);
    }

    private static boolean isBatteryChangedIntentCharging(Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    @Override
    public final IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BatteryManager.ACTION_CHARGING);
        filter.addAction(BatteryManager.ACTION_DISCHARGING);
        return filter;
    }

    @Override
    public final void onBroadcastReceived(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        WorkLogger.getInstance().verbose(TAG, "Received " + action);
        if (BatteryManager.ACTION_CHARGING.equals(action) || Intent.ACTION_POWER_CONNECTED.equals(action)) {
            setState(Boolean.TRUE);
        } else if (BatteryManager.ACTION_DISCHARGING.equals(action) || Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            setState(Boolean.FALSE);
        }
    }
}
