/*
 * On every animation frame, invalidates the parent of the action bar view held by options.target
 * so that parent redraws. The casts require the target to be an ActionBarModeState and the parent
 * to be a View.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewInvalidator implements ValueAnimator.AnimatorUpdateListener {
   public final ProxyHolder options;
   public final View view;

   public ViewInvalidator(ProxyHolder options, View view) {
      this.options = options;
      this.view = view;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator valueAnimator) {
      ((View) ((ActionBarModeState) this.options.target).actionBarView.getParent()).invalidate();
   }
}
