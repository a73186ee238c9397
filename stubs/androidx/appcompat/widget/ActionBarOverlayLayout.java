// Stand-in for androidx.appcompat.widget.ActionBarOverlayLayout (AndroidX AppCompat, served only as an AAR): the
// decor layout that lays the action bar over the content and slides it in and out (the hide-offset animations).
// The game shows no action bar. Called members only.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

public class ActionBarOverlayLayout extends FrameLayout {
    /** The action bar's container (mActionBarTop), or null before it is set. */
    public ActionBarContainer mActionBarTop;
    /** The running show/hide animation of the bar, or null. */
    public ViewPropertyAnimator mCurrentActionBarTopAnimator;
    /** Whether the bar is animating after a fling. */
    public boolean mAnimatingForFling;
    /** Clears the two fields above when an animation ends or is cancelled. */
    public final unnamed.OverlayAnimatorListener mTopAnimatorListener = new unnamed.OverlayAnimatorListener(this);
    /** Slides the bar back in (mode 0) and out (mode 1). */
    public final Runnable mRemoveActionBarHideOffset = new unnamed.OverlayAnimationTask(this, 0);
    public final Runnable mAddActionBarHideOffset = new unnamed.OverlayAnimationTask(this, 1);

    public ActionBarOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops pending and running hide-offset animations. */
    public void haltActionBarHideOffsetAnimations() {
        removeCallbacks(mRemoveActionBarHideOffset);
        removeCallbacks(mAddActionBarHideOffset);
        if (mCurrentActionBarTopAnimator != null) {
            mCurrentActionBarTopAnimator.cancel();
        }
    }
}
