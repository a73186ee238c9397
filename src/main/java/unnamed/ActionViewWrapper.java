/*
 * Wraps a view that implements CollapsibleActionView in a FrameLayout as its child and forwards
 * the expand and collapse callbacks to it.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class ActionViewWrapper extends FrameLayout implements ViewWrapper {
  public final CollapsibleActionView actionView;

  public ActionViewWrapper(View view) {
    super(view.getContext());
    // The cast throws ClassCastException if the view lacks CollapsibleActionView.
    actionView = (CollapsibleActionView) view;
    addView(view);
  }

  @Override
  public void onActionViewExpanded() {
    actionView.onActionViewExpanded();
  }

  @Override
  public void onActionViewCollapsed() {
    actionView.onActionViewCollapsed();
  }
}
