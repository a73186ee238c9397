/*
 * Deferred action on a PopupPresenter, chosen by kind. Kind 0 hides the list's selection and
 * requests a new layout. Any other kind sets the popup's input method mode to 2 and shows the
 * popup again, but only when the attached list has more items than child views and no more
 * children than maxVisibleItems.
 */
package unnamed;

import android.view.View;

public final class DropDownRunnable implements Runnable {

    public final int kind;
    public final PopupPresenter host;

    public DropDownRunnable(PopupPresenter host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ListView2 listView = host.listView;
                if (listView != null) {
                    listView.setListSelectionHidden(true);
                    listView.requestLayout();
                }

                return;
            }
            default: {
                View view = host.listView;
                if (view != null && view.isAttachedToWindow() && host.listView.getCount() > this.host.listView.getChildCount() && this.host.listView.getChildCount() <= this.host.maxVisibleItems) {
                    this.host.popup.setInputMethodMode(2);
                    this.host.show();
                }

                return;
            }
        }
    }
}
