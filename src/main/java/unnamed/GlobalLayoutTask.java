/*
 * Global-layout listener whose behaviour depends on mode. Mode 0 shows a spinner's popup once and
 * then unregisters itself. Mode 1 repositions and shows a spinner popup while its anchor is
 * attached and visible, and otherwise dismisses it. Mode 2 and the default handle a cascading
 * popup and a standard popup: each is dismissed when its anchor is gone or hidden, and re-shown
 * otherwise unless it is modal.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Iterator;

public final class GlobalLayoutTask implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final Object owner;

    public GlobalLayoutTask(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onGlobalLayout() {
        int i = this.mode;
        Object obj = this.owner;
        switch (i) {
            case 0:
                SpinnerView spinnerView = (SpinnerView) obj;
                // Shows the popup only when it is not already showing, using the spinner's text
                // direction and alignment.
                if (!spinnerView.getInternalPopup().isShowing()) {
                    spinnerView.popup.show(spinnerView.getTextDirection(), spinnerView.getTextAlignment());
                }
                ViewTreeObserver viewTreeObserver2 = spinnerView.getViewTreeObserver();
                if (viewTreeObserver2 != null) {
                    // Removing itself makes this a one-time action instead of running on every
                    // layout pass.
                    viewTreeObserver2.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            case 1:
                SpinnerPopup spinnerPopup = (SpinnerPopup) obj;
                View anchor = spinnerPopup.anchor;
                // getGlobalVisibleRect returns false when no part of the anchor is visible, and
                // the popup is then dismissed.
                if (anchor.isAttachedToWindow() && anchor.getGlobalVisibleRect(spinnerPopup.tempRect)) {
                    spinnerPopup.computeWidthAndOffset();
                    spinnerPopup.show();
                    return;
                } else {
                    spinnerPopup.dismiss();
                    return;
                }
            case 2:
                CascadingPopup cascadingPopup = (CascadingPopup) obj;
                ArrayList arrayList = cascadingPopup.showingMenus;
                // Only non-modal cascades follow the anchor; modality is read from the first
                // menu's window.
                if (cascadingPopup.isShowing() && arrayList.size() > 0 && !((ShownMenu) arrayList.get(0)).window.modal) {
                    View anchorView = cascadingPopup.shownAnchor;
                    if (anchorView == null || !anchorView.isShown()) {
                        cascadingPopup.dismiss();
                        return;
                    }
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((ShownMenu) it.next()).window.show();
                    }
                    return;
                }
                return;
            default:
                StandardPopup standardPopup = (StandardPopup) obj;
                MenuPopup menuPopup = standardPopup.popup;
                // Same rule as the cascading case, applied to a single menu popup.
                if (standardPopup.isShowing() && !menuPopup.modal) {
                    View view = standardPopup.shownAnchor;
                    if (view == null || !view.isShown()) {
                        standardPopup.dismiss();
                        return;
                    } else {
                        menuPopup.show();
                        return;
                    }
                }
                return;
        }
    }
}
