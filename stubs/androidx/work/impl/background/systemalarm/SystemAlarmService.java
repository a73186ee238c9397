// Stand-in for androidx.work.impl.background.systemalarm.SystemAlarmService (AndroidX WorkManager; not on Maven
// Central): the service that runs work on API levels without JobScheduler and receives the constraint-changed
// command. The game schedules no background work and its manifest declares no such service. Called members only:
// the class, which names the component.
package androidx.work.impl.background.systemalarm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SystemAlarmService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No work is ever scheduled, so there is nothing to run: stop at once.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
