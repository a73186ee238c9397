/*
 * Lifecycle callback that reads StartupState.mode and passes every newly created activity to
 * ActivityHooks.onCreated.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityTracker extends LifecycleCallbacksAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        int mode = StartupState.mode;
        ActivityHooks.onCreated(activity);
    }
}
