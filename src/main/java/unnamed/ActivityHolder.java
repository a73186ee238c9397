/*
 * Keeps a fragment activity for subclasses, together with a new HostFragment and a Handler created
 * in the constructor on the constructing thread's looper.
 */
package unnamed;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

public abstract class ActivityHolder extends ViewHost {

    public final HostFragment store = new HostFragment();

    public final FragmentActivity activity;

    public final FragmentActivity activityRef;

    public final Handler handler;

    public ActivityHolder(FragmentActivity activity) {
        Handler handler = new Handler();
        this.activity = activity;
        this.activityRef = activity;
        this.handler = handler;
    }
}
