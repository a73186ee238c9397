// Stand-in for androidx.work.impl.foreground.SystemForegroundService (AndroidX WorkManager; not on
// Maven Central): the service that runs long work in the foreground. The game schedules no such
// work. Called members only: the notification manager it posts through (startForeground comes
// from android.app.Service).
package androidx.work.impl.foreground;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SystemForegroundService extends Service {
    public NotificationManager mNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
