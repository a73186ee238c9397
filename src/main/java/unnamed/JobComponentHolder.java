/*
 * Holds a ComponentName that points at WorkManager's SystemJobService. It is built from the
 * application context rather than the context passed in. A log tag for it is created once, in the
 * static initializer.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class JobComponentHolder {
    public static final String TAG;

    public final ComponentName componentName;

    public JobComponentHolder(Context context) {
        ComponentName cn;

        Context applicationContext;
        applicationContext = context.getApplicationContext();

        cn = new ComponentName(applicationContext, SystemJobService.class);
        this.componentName = cn;
    }

    static {
        String tag;
        tag = WorkLogger.createTag("SystemJobInfoConverter");
        TAG = tag;
    }
}
