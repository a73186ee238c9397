/*
 * Adapts the long-press touch listener to two kinds of view, an action menu item view (kind 0) and
 * an overflow button (kind 1), and each override switches on kind to pick its path. For kind 0,
 * the popup and the long click go through fields of the item view. For kind 1, they go through the
 * button's presenter and its overflow popup. A long click on an item counts as handled only when
 * invoking the item leaves a popup showing.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionItemHolder extends LongPressTouchListener {

    public final View view2;

    public final int kind;

    public ActionItemHolder(ActionMenuItemView view) {
        super(view);
        view2 = view;
        kind = 0;
    }

    /**
     * The listener is attached to buttonView while view2 keeps the first argument, so the two may
     * be different objects.
     */
    public ActionItemHolder(OverflowButton view, OverflowButton buttonView) {
        super(buttonView);
        view2 = view;
        kind = 1;
    }

    @Override
    public Popup getPopup() {
        switch (kind) {
            case 0:
                ItemPopupCallback item = ((ActionMenuItemView) view2).n;
                PopupMenuHelper popup;
                if (item != null) {
                    // The item must be a StageScene9 here, or the cast throws.
                    popup = ((StageScene9) item).presenter.actionButtonPopup;
                    // A null popup helper gives null, meaning there is no popup to forward touches
                    // to.
                    return (popup == null) ? null : popup.createPopup();
                }
                return null;
            default:
                popup = ((OverflowButton) view2).presenter.overflowPopup;
                return (popup == null) ? null : popup.createPopup();
        }

    }

    @Override
    public boolean performLongClick() {
        switch (kind) {
            case 0:
                ActionMenuItemView view = (ActionMenuItemView) view2;
                ItemClickInvoker invoker = view.l;
                // invokeItem must return true before the popup is checked, otherwise the long
                // click reports false.
                if (invoker != null && invoker.invokeItem(view.i)) {
                    Popup popup = getPopup();
                    return (popup != null && popup.isShowing());
                }
                return false;
            default:
                ((OverflowButton) view2).presenter.showOverflowMenu();
                return true;
        }
    }

    @Override
    public boolean dismissPopup() {
        switch (kind) {
            case 1:
                OverflowMenuPresenter presenter = ((OverflowButton) view2).presenter;
                // While an opener is pending, dismissal is refused and the overflow menus are left
                // as they are.
                if (presenter.pendingOpener != null) {
                    return false;
                }
                presenter.hideOverflowMenus();
                return true;
            default:
                return super.dismissPopup();
        }
    }

}
