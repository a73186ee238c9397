/*
 * On popup dismissal, removes the given global-layout listener from the owner's anchor view tree
 * observer, skipping a null observer, so the listener stops receiving layout passes.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final SpinnerPopup owner;

    public final GlobalLayoutTask layoutListener;

    public PopupDismissListener(SpinnerPopup owner, GlobalLayoutTask layoutListener) {
        this.owner = owner;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver treeObserver = this.owner.anchor.getViewTreeObserver();
        if (treeObserver != null) {
            treeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }

    }
}
