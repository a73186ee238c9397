/*
 * Animation listener whose behaviour depends on kind. Kinds 0 and 1 make the action-mode view
 * visible when the animation starts, then restore full alpha and drop the fade animation when it
 * ends. For kind 0 the host is the delegate of a ModeCallbackWrapper, and for kind 1 the owner is
 * the host itself. Any other kind treats the owner's target as the host and, at the end, hides the
 * view, dismisses the popup or refreshes the parent's insets, closes the mode and refreshes the
 * sub-decor's insets.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class AnimationListener extends AnimatorListenerBase {
    public final int kind;
    public final Object owner;

    public AnimationListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public void onAnimationStart() {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                ((ModeCallbackWrapper) obj).delegate.modeView.setVisibility(0);
                return;
            case 1:
                ActionModeHost host = (ActionModeHost) obj;
                host.modeView.setVisibility(0);
                if (host.modeView.getParent() instanceof View) {
                    View view = (View) host.modeView.getParent();
                    WeakHashMap weakHashMap = CompatViewUtils.viewMap;
                    // The mode view is now visible, so the parent is asked to apply insets again.
                    ViewCompatUtils.requestApplyInsets(view);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd() {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                ActionModeHost host = ((ModeCallbackWrapper) obj).delegate;
                host.modeView.setAlpha(1.0f);
                // Detaches this listener and releases the finished animation so a later fade
                // starts from a clear state.
                host.fadeAnim.setListener(null);
                host.fadeAnim = null;
                return;
            case 1:
                ActionModeHost host2 = (ActionModeHost) obj;
                host2.modeView.setAlpha(1.0f);
                host2.fadeAnim.setListener(null);
                host2.fadeAnim = null;
                return;
            default:
                ActionModeHost host3 = (ActionModeHost) ((Strings) obj).target;
                // 8 is View.GONE.
                host3.modeView.setVisibility(8);
                PopupWindow popupWindow = host3.modePopup;
                // With a popup, dismissing it is enough; an inline mode view instead needs its
                // parent's insets refreshed.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else {
                    if (host3.modeView.getParent() instanceof View) {
                        View view = (View) host3.modeView.getParent();
                        WeakHashMap weakHashMap = CompatViewUtils.viewMap;
                        ViewCompatUtils.requestApplyInsets(view);
                    }
                }
                host3.modeView.closeMode();
                host3.fadeAnim.setListener(null);
                host3.fadeAnim = null;
                ViewGroup viewGroup = host3.subDecor;
                WeakHashMap weakHashMap2 = CompatViewUtils.viewMap;
                // Insets are refreshed on the sub-decor after the mode closes so the content can
                // reclaim the space.
                ViewCompatUtils.requestApplyInsets(viewGroup);
                return;
        }
    }
}
