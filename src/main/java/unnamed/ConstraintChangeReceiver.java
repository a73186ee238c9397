/*
 * Receives constraint-change broadcasts and logs each received intent at verbose level under the
 * ConstraintProxy tag. It then starts the WorkManager SystemAlarmService with the
 * ACTION_CONSTRAINTS_CHANGED action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

/**
 * BroadcastReceiver for detecting constraint changed events.
 */
public abstract class ConstraintChangeReceiver extends BroadcastReceiver {
    public static final String logTag;
    
    static {
        logTag = WorkLogger.createTag("ConstraintProxy");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        WorkLogger logger = WorkLogger.getInstance();
        String actionFormat = String.format("onReceive : %s", intent);
        Throwable[] emptyArray = new Throwable[0];
        logger.verbose(logTag, actionFormat, emptyArray);
        // The service intent carries only the action; the received intent's extras are not passed
        // on.
        Intent serviceIntent = new Intent(context, SystemAlarmService.class);
        serviceIntent.setAction("ACTION_CONSTRAINTS_CHANGED");
        context.startService(serviceIntent);
    }
}
