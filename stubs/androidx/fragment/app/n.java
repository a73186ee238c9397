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
}
