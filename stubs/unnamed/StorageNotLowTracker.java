// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Whether storage is not low (WorkManager StorageNotLowTracker): the sticky storage broadcasts
 * tell; with none of them the storage is not low. State: Boolean.
 */
public final class StorageNotLowTracker extends BroadcastTracker {
    public static final String TAG = WorkLogger.createTag("StorageNotLowTracker");

    public StorageNotLowTracker(Context context, ClassMap taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public final Object readState() {
        Intent intent = appContext.registerReceiver(null, getIntentFilter());
        if (intent == null || intent.getAction() == null) {
            return Boolean.TRUE;
        }
        return Intent.ACTION_DEVICE_STORAGE_OK.equals(intent.getAction());
    }

    @Override
    public final IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        return filter;
    }

    @Override
    public final void onBroadcastReceived(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        WorkLogger.getInstance().verbose(TAG, "Received " + action);
        if (Intent.ACTION_DEVICE_STORAGE_LOW.equals(action)) {
            setState(Boolean.FALSE);
        } else if (Intent.ACTION_DEVICE_STORAGE_OK.equals(action)) {
            setState(Boolean.TRUE);
        }
    }
}
