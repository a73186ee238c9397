// Stand-in for androidx.fragment.app.n (AndroidX Fragment, obfuscated name of FragmentManager; not
// on Maven Central). The game adds no fragments; called members only.
package androidx.fragment.app;

import android.util.Log;

public class n {
    public static final String TAG = "FragmentManager";

    /** Whether messages of the given Log level are logged, as FragmentManager.isLoggingEnabled. */
    public static boolean G(int level) {
        return Log.isLoggable(TAG, level);
    }

    /** dispatchOptionsItemSelected: the game adds no fragments, so no fragment handles the item. */
    public boolean onItemSelected(android.view.MenuItem item) {
        return false;
    }

    /** dispatchPrepareOptionsMenu: the game adds no fragments, so there is nothing to prepare. */
    public boolean prepareMenu(android.view.Menu menu) {
        return false;
    }

    /** execPendingActions: with no fragments added there is never a pending transaction to run. */
    public boolean executePending() {
        return false;
    }
}
