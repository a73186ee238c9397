// Stand-in for androidx.fragment.app.n (AndroidX Fragment, obfuscated name of FragmentManager; not
// on Maven Central). The game adds no fragments; called members only.
package androidx.fragment.app;

import android.util.Log;

public class n {
    public static final String TAG = "FragmentManager";

    /** The primary navigation fragment (mPrimaryNav), or null. */
    public Fragment w;
    /** Whether the state was saved (mStateSaved) and not changed since. */
    public boolean mStateSaved;

    /** noteStateNotSaved: the state may change again after a save. */
    public void noteStateNotSaved() {
        mStateSaved = false;
    }

    /** The back stack (mBackStack): the game adds no fragments, so it stays empty. */
    public final java.util.ArrayList<Object> mBackStack = new java.util.ArrayList<Object>();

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

    /** popBackStackImmediate(id, flags): runs pending work, then pops; with an empty back stack nothing pops. */
    public boolean N(int id, int flags) {
        executePending();
        Fragment primary = w;
        if (primary != null && id < 0 && primary.getChildFragmentManager().N(id, flags)) {
            return true;
        }
        return O(new java.util.ArrayList(), new java.util.ArrayList(), id, flags);
    }

    /**
     * popBackStackState: adds the records to pop to records (and true to isRecordPop for each); false when
     * nothing is popped, which is always the case with an empty back stack.
     */
    public boolean O(java.util.ArrayList records, java.util.ArrayList isRecordPop, int id, int flags) {
        if (mBackStack.isEmpty()) {
            return false;
        }
        int index = mBackStack.size() - 1;
        if (id < 0 && (flags & 1) == 0) {
            records.add(mBackStack.remove(index));
            isRecordPop.add(Boolean.TRUE);
            return true;
        }
        return false;
    }

    /** The fragments added to this manager (mAdded); the game adds none. */
    public final java.util.ArrayList<Fragment> mAdded = new java.util.ArrayList<Fragment>();
    /** The fragment whose child manager this is (mParent), or null for an activity's manager. */
    public Fragment mParent;

    /** isParentAdded: true for an activity's manager, else whether the parent chain is added. */
    public boolean I() {
        Fragment parent = mParent;
        if (parent == null) {
            return true;
        }
        return parent.isAdded() && parent.getParentFragmentManager().I();
    }

    /** dispatchConfigurationChanged to the added fragments and their children. */
    public void h(boolean recursive, android.content.res.Configuration newConfig) {
        for (Fragment fragment : mAdded) {
            if (fragment != null) {
                fragment.onConfigurationChanged(newConfig);
                if (recursive) {
                    fragment.getChildFragmentManager().h(true, newConfig);
                }
            }
        }
    }

    /** dispatchLowMemory to the added fragments and their children. */
    public void l(boolean recursive) {
        for (Fragment fragment : mAdded) {
            if (fragment != null) {
                fragment.onLowMemory();
                if (recursive) {
                    fragment.getChildFragmentManager().l(true);
                }
            }
        }
    }

    /** dispatchMultiWindowModeChanged to the added fragments and their children. */
    public void m(boolean isInMultiWindowMode, boolean recursive) {
        for (Fragment fragment : mAdded) {
            if (fragment != null) {
                fragment.onMultiWindowModeChanged(isInMultiWindowMode);
                if (recursive) {
                    fragment.getChildFragmentManager().m(isInMultiWindowMode, true);
                }
            }
        }
    }

    /** dispatchPictureInPictureModeChanged to the added fragments and their children. */
    public void r(boolean isInPictureInPictureMode, boolean recursive) {
        for (Fragment fragment : mAdded) {
            if (fragment != null) {
                fragment.onPictureInPictureModeChanged(isInPictureInPictureMode);
                if (recursive) {
                    fragment.getChildFragmentManager().r(isInPictureInPictureMode, true);
                }
            }
        }
    }
}
