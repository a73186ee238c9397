/*
 * Clears an overlay layout's current top animator and fling flag whenever the animation it listens
 * to ends or is cancelled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimatorListener extends AnimatorListenerAdapter {
   public final ActionBarOverlayLayout layout;

   public OverlayAnimatorListener(ActionBarOverlayLayout layout) {
      super();
      this.layout = layout;
   }

   /**
    * Cancel resets exactly what end does, so an interrupted fling never leaves the layout marked
    * as animating.
    */
   public final void onAnimationCancel(Animator animator) {
      this.layout.mCurrentActionBarTopAnimator = null;
      this.layout.mAnimatingForFling = false;
   }

   public final void onAnimationEnd(Animator animator) {
      this.layout.mCurrentActionBarTopAnimator = null;
      this.layout.mAnimatingForFling = false;
   }
}
