/*
 * Runnable that animates the overlay layout's action bar top. Mode 0 slides it to translation 0,
 * and any other mode slides it up by its own height. Either way it first halts running hide-offset
 * animations, then stores the new animator with the layout's top listener attached.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimationTask implements Runnable {
    public final int mode;
    public final ActionBarOverlayLayout overlayLayout;

    public OverlayAnimationTask(ActionBarOverlayLayout actionBarOverlayLayout, int i) {
        this.mode = i;
        this.overlayLayout = actionBarOverlayLayout;
    }

    @Override
    public final void run() {
        int i = this.mode;
        ActionBarOverlayLayout actionBarOverlayLayout = this.overlayLayout;
        switch (i) {
            case 0:
                // Halting first keeps two animators from driving the same translation.
                actionBarOverlayLayout.haltActionBarHideOffsetAnimations();
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = actionBarOverlayLayout.mActionBarTop.animate().translationY(0.0f).setListener(actionBarOverlayLayout.mTopAnimatorListener);
                return;
            default:
                actionBarOverlayLayout.haltActionBarHideOffsetAnimations();
                // A negative full height moves the bar entirely above its slot; for example, a
                // height of 56 gives -56.
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = actionBarOverlayLayout.mActionBarTop.animate().translationY(-actionBarOverlayLayout.mActionBarTop.getHeight()).setListener(actionBarOverlayLayout.mTopAnimatorListener);
                return;
        }
    }
}
