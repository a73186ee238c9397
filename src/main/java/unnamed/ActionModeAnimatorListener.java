/*
 * Runs cleanup when an action-mode animation finishes, choosing its work from the mode number
 * given at construction. Mode 0 tears down the shown mode on the shared ActionBarModeState; any
 * other mode only drops the finished animator and asks the container for a new layout.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class ActionModeAnimatorListener extends AnimatorListenerBase {

	public final int mode;
	public final ActionBarModeState host;

	public ActionModeAnimatorListener(ActionBarModeState modeState, int mode) {
		this.mode = mode;
		this.host = modeState;
	}

	@Override
	public final void onAnimationEnd() {
		switch(mode) {
		default:
			host.currentAnimator = null;
			host.actionBarContainer.requestLayout();
			break;
		// Translations are zeroed before the container is hidden, so a later show starts from
		// rest. The callback and action mode are cleared only after onDestroyActionMode has run,
		// so it still gets the live mode. Insets are requested again last, once the container is
		// gone.
		case 0:
			if (host.overlayEnabled) {
				View overlayView = host.overlayView;
				if (overlayView != null) {
					overlayView.setTranslationY(0);
					host.actionBarContainer.setTranslationY(0);
				}
			}
			host.actionBarContainer.setVisibility(8);
			host.actionBarContainer.setTransitioning(false);
			host.currentAnimator = null;
			Strings callback = host.actionModeCallback;
			if (callback != null) {
				callback.onDestroyActionMode(host.actionMode);
				host.actionMode = null;
				host.actionModeCallback = null;
			}
			ActionBarOverlayLayout overlayLayout = host.overlayLayout;
			if (overlayLayout != null) {
				WeakHashMap viewMap = ViewCompatState.viewMap;
				ViewCompatUtils.requestApplyInsets(overlayLayout);
			}
		}
	}
}
