/*
 * Reports fragment reuse as a StrictMode-style violation: warnFragmentReuse builds the violation,
 * logStrictViolation logs it under the FragmentManager tag, and findHost walks the fragment's
 * parent chain before returning the shared default policy.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.Fragment;


public abstract class FragmentHelper {
    public static final StrictModePolicy defaultInstance = StrictModePolicy.DEFAULT;

    /**
     * Logs only when androidx.fragment.app.n.G(3) returns true, and passes the violation itself as
     * the throwable so its stack trace is logged too.
     */
    public static void logStrictViolation(FragmentRuntimeException violation) {
        if (androidx.fragment.app.n.G(3)) {
            Log.d("FragmentManager", "StrictMode violation in " + violation.fragment.getClass().getName(), violation);
        }
    }

    final public static void warnFragmentReuse(Fragment fragment, String prevWho) {
        FragmentRuntimeException violation = new FragmentHandler(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + prevWho);
        logStrictViolation(violation);
        FragmentHelper.findHost(fragment).getClass();
    }

    /**
     * Calls getClass() on the parent manager of each added fragment up to the root, which throws
     * if that manager is null, then always returns defaultInstance whatever the chain held.
     */
    public static StrictModePolicy findHost(Fragment fragment) {
        Fragment f = fragment;
        while (f != null) {
            if (f.isAdded()) {
                // isAdded()==true ensures getParentFragmentManager() is safe
                f.getParentFragmentManager().getClass();
            }
            f = f.getParentFragment();
        }
        return defaultInstance;
    }

}
