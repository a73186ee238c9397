// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
// (Google datatransport runtime, not available here): the receiver that wakes the upload scheduler.
// The game uploads no telemetry, so it does nothing on receive. Called members only: the static
// field a that DispatchRunnable5 reads.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerSchedulerBroadcastReceiver extends BroadcastReceiver {
    public static int a;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
