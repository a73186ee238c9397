/*
 * Runs when an Animator on a fragment's view finishes: the container ends the view's transition,
 * and a pop also passes fragment.a and the view to ViewStates.apply. Then the completion callback
 * fires, and the end is logged when the Log.VERBOSE check passes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
  public final ViewGroup container;
  public final View view;
  public final androidx.fragment.app.d completionCallback;
  public final androidx.fragment.app.s fragment;
  public final boolean isPop;

  public AnimatorEndListener(ViewGroup container,
          View view,
          boolean isPop,
          androidx.fragment.app.s fragment, androidx.fragment.app.d completionCallback) {
    this.container = container;
    this.view = view;
    this.isPop = isPop;
    this.fragment = fragment;
    this.completionCallback = completionCallback;
  }

  @Override
  public void onAnimationEnd(Animator anim) {
    // Comes first so the container can let go of the view it kept on screen while the animation
    // ran.
    container.endViewTransition(view);
    if (isPop) {
      ViewStates.apply(fragment.a, view);
    }
    completionCallback.a();
    if (androidx.fragment.app.n.G(Log.VERBOSE)) {
      Log.v("FragmentManager", "Animator from operation " + fragment + " has ended.");
    }
  }
}
