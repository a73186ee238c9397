// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment; not on Maven Central). The game
// shows no fragments; called members only.
package androidx.fragment.app;

public class Fragment {
    /** The fragment's unique id (mWho), part of its activity-result keys. */
    public final String mWho = java.util.UUID.randomUUID().toString();
    /** Arguments given at construction (setArguments), or null. */
    public android.os.Bundle mArguments;
    /** The manager of this fragment's child fragments. */
    public final n mChildFragmentManager = new n();
    /** Whether the enter transition is postponed (postponeEnterTransition). */
    public boolean mEnterTransitionPostponed;
    private final java.util.concurrent.atomic.AtomicInteger mNextLocalRequestCode = new java.util.concurrent.atomic.AtomicInteger();

    public final android.os.Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(android.os.Bundle args) {
        mArguments = args;
    }

    /** The host's context; the game attaches no fragment to a host, so there is none. */
    public android.content.Context getContext() {
        return null;
    }

    public final android.content.Context requireContext() {
        android.content.Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    /** Called when a child fragment is attached; like the library's, does nothing by default. */
    public void onAttachFragment(Fragment childFragment) {
    }

    public final n getChildFragmentManager() {
        return mChildFragmentManager;
    }

    public void postponeEnterTransition() {
        mEnterTransitionPostponed = true;
    }

    /** Ends a postponed enter transition (there is no host thread to post to). */
    public void startPostponedEnterTransition() {
        if (mEnterTransitionPostponed) {
            callStartTransitionListener(true);
        }
    }

    /** The enter transition may start now: it is no longer postponed. */
    public void callStartTransitionListener(boolean calledDirectly) {
        mEnterTransitionPostponed = false;
    }

    /** A key unique to this fragment and request, for the activity-result registry. */
    public String generateActivityResultKey() {
        return "fragment_" + mWho + "_rq#" + mNextLocalRequestCode.getAndIncrement();
    }

    /** The manager this fragment was added to (mFragmentManager), or null while it is not added. */
    public n mFragmentManager;

    public final boolean isAdded() {
        return mFragmentManager != null;
    }

    public final n getParentFragmentManager() {
        n manager = mFragmentManager;
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return manager;
    }

    /** The parent fragment of a child fragment, or null. */
    public final Fragment getParentFragment() {
        return mFragmentManager != null ? mFragmentManager.mParent : null;
    }

    /** Lifecycle hooks; like the library's, they do nothing by default. */
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
    }

    /** Transitions set on this fragment (none by default; the return/reenter ones default to their partners). */
    public Object mEnterTransition;
    public Object mReturnTransition;
    public Object mExitTransition;
    public Object mReenterTransition;
    public Object mSharedElementEnterTransition;
    public Object mSharedElementReturnTransition;
    public Boolean mAllowEnterTransitionOverlap;
    public Boolean mAllowReturnTransitionOverlap;

    public Object getEnterTransition() {
        return mEnterTransition;
    }

    public Object getReturnTransition() {
        return mReturnTransition != null ? mReturnTransition : getEnterTransition();
    }

    public Object getExitTransition() {
        return mExitTransition;
    }

    public Object getReenterTransition() {
        return mReenterTransition != null ? mReenterTransition : getExitTransition();
    }

    public Object getSharedElementEnterTransition() {
        return mSharedElementEnterTransition;
    }

    public Object getSharedElementReturnTransition() {
        return mSharedElementReturnTransition != null ? mSharedElementReturnTransition : getSharedElementEnterTransition();
    }

    public boolean getAllowEnterTransitionOverlap() {
        return mAllowEnterTransitionOverlap == null || mAllowEnterTransitionOverlap;
    }

    public boolean getAllowReturnTransitionOverlap() {
        return mAllowReturnTransitionOverlap == null || mAllowReturnTransitionOverlap;
    }
}
