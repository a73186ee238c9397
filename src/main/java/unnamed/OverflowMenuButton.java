/*
 * A popup helper for an OverflowMenuPresenter, built either for a submenu or for the overflow
 * menu, with the chosen constructor fixing variant. On dismiss it clears the presenter's matching
 * popup reference, and the overflow variant first closes the whole menu. Both constructors install
 * the presenter's openRunnable as the callback and pass it on to a popup that already exists.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class OverflowMenuButton extends PopupMenuHelper {
    // 0: submenu popup, 1: overflow popup
    public final int variant;
    public final OverflowMenuPresenter menuPresenter;

    @Override
    public final void dismiss() {
        int variant = this.variant;
        OverflowMenuPresenter presenter = this.menuPresenter;
        switch (variant) {
            case 0:
                presenter.subMenuPopup = null;
                super.dismiss();
                return;
            default:
                MenuBuilder menu = presenter.menu;
                if (menu != null) {
                    menu.close(true);
                }

                presenter.overflowPopup = null;
                super.dismiss();
                return;
        }
    }

    public OverflowMenuButton(OverflowMenuPresenter presenter, Context context, SubMenuBuilder subMenu, View view) {
        super(context, subMenu, view, false, 2130903072, 0);
        this.variant = 0;
        this.menuPresenter = presenter;
        // Unless bit 32 of the submenu item's flags is set, the popup anchors to the presenter's
        // overflow button, or to its menu view when that button is null.
        if ((subMenu.item.flags & 32) != 32) {
            View button = presenter.overflowButton;
            View anchor = button;
            if (button == null) {
                anchor = (View) presenter.menuView;
            }

            super.anchorView = anchor;
        }

        CompatWrapper callback = (CompatWrapper) (super.callback = presenter.openRunnable);
        AdSessionManager popup = super.popup;
        if (popup != null) {
            popup.dispatchCallback(callback);
        }

    }

    public OverflowMenuButton(OverflowMenuPresenter presenter, Context context, MenuBuilder menu, View view) {
        super(context, menu, view, true, 2130903072, 0);
        this.variant = 1;
        this.menuPresenter = presenter;
        super.gravity = 8388613;
        CompatWrapper callback = (CompatWrapper) (super.callback = presenter.openRunnable);
        AdSessionManager popup = super.popup;
        if (popup != null) {
            popup.dispatchCallback(callback);
        }

    }
}
