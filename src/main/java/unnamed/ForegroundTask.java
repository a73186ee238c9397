/*
 * Defers one of two Android calls until this Runnable is run. Mode 0 forwards an activity-resize
 * callback with an id, an extra value and a Bundle. Mode 1 puts a work-manager foreground service
 * into the foreground with a notification. Each constructor fixes the mode and the types of target
 * and payload that run casts back.
 */
package unnamed;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundTask implements Runnable {

    // 0: forwards an activity resize, 1: starts a foreground service
    public final int mode;
    public final Object target;
    public final int id;
    /**
     * Held as Parcelable so one field can carry either the Bundle of mode 0 or the Notification of
     * mode 1.
     */
    public final Parcelable payload;
    /**
     * In mode 1 this is passed as the foreground service type, and only on API 29 and newer.
     */
    public final int extra;

    public ForegroundTask(final CallbackStub target, final int id, final int extra, final Bundle payload) {
        this.mode = 0;
        this.target = target;
        this.id = id;
        this.extra = extra;
        this.payload = payload;
    }

    public ForegroundTask(final SystemForegroundService target, final int id, final Notification payload, final int extra) {
        this.mode = 1;
        this.target = target;
        this.id = id;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final int extra = this.extra;
        final Object target = this.target;
        final int id = this.id;
        final Parcelable payload = this.payload;
        switch (mode) {
            case 0: {
                ((CallbackStub)target).callback.onActivityResized(id, extra, (Bundle)payload);
                return;
            }
            // Any mode other than 0 is treated as a foreground start. Before API 29 the
            // three-argument startForeground does not exist, so extra is dropped there.
            default: {
                final Notification notification = (Notification)payload;
                if (Build.VERSION.SDK_INT >= 29) {
                    ((SystemForegroundService)target).startForeground(id, notification, extra);
                }
                else {
                    ((SystemForegroundService)target).startForeground(id, notification);
                }
                return;
            }
        }
    }
}
