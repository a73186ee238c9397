/*
 * Packages one activity-layout notification as a Runnable so it can run later. The constructor
 * captures the host, the activity id, the four edge coordinates and the extras bundle, and run
 * passes them unchanged to the host's callback.
 */
package unnamed;

import android.os.Bundle;

public final class ActivityLayoutTask implements Runnable {
    public final CallbackStub host;
    public final int activityId;
    public final Bundle layoutExtras;

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ActivityLayoutTask(CallbackStub host, int activityId, int left, int top, int right, int bottom, Bundle layoutExtras) {
        this.host = host;
        this.activityId = activityId;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.layoutExtras = layoutExtras;
    }

    @Override
    public final void run() {
        ExtraCallback callback = host.callback;
        callback.onActivityLayout(activityId, left, top, right, bottom, layoutExtras);
    }
}
