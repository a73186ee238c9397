// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Gives an action button the popup of the sub menu its presenter has open (null when none), so a
 * drag from the button can reach it.
 */
public final class PopupCallback {
    public final OverflowMenuPresenter presenter;

    public PopupCallback(OverflowMenuPresenter presenter) {
        this.presenter = presenter;
    }

    public Popup getPopup() {
        OverflowMenuButton popup = presenter.subMenuPopup;
        return popup == null ? null : popup.popup;
    }
}
