// Stand-in for androidx.activity.Api34Impl (AndroidX Activity, not on Maven Central): reads the fields of a
// platform BackEvent (API 34).
package unnamed;

import android.window.BackEvent;

public final class BackEventAccess {
    public static final BackEventAccess INSTANCE = new BackEventAccess();

    private BackEventAccess() {
    }

    public float touchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public float touchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }

    public float progress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public int swipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }
}
