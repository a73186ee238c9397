/*
 * Listens on a menu dialog and keeps it in step with its menu. Key presses close the menu or run
 * its shortcuts, list clicks become menu item actions, and dismissal reports the close to
 * listAdapter. Change notices for the menu dismiss the dialog. menuPresenter, dialog and
 * listAdapter must be set before the dialog's callbacks fire, because onDismiss, onKey and onClick
 * read them without null checks.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class DialogKeyHandler implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener, StateListener3 {
    public SubMenuBuilder menuPresenter;
    public ActivityKeyHandler dialog;
    public ListMenuPresenter listAdapter;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Reports the close with true to listAdapter, whatever caused the dismissal.
        this.listAdapter.onCloseMenu(this.menuPresenter, true);
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        MenuBuilder menuBuilder = this.menuPresenter;
        // A first down press of MENU or BACK that is not a repeat starts tracking. The matching up
        // press, if tracked and not cancelled, closes the menu and the dialog. Every other key goes
        // to the menu's shortcuts.
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
                // Tracking needs the decor view's dispatcher state; if the window, view or state
                // is null, the press is not consumed and goes on to performShortcut.
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
                        if (keyDispatcherState != null) {
                            keyDispatcherState.startTracking(keyEvent, this);
                            return true;
                        }
                    }
                }
            } else if (keyEvent.getAction() == KeyEvent.ACTION_UP && !keyEvent.isCanceled()) {
                Window window2 = this.dialog.getWindow();
                if (window2 != null) {
                    View decorView2 = window2.getDecorView();
                    if (decorView2 != null) {
                        KeyEvent.DispatcherState keyDispatcherState2 = decorView2.getKeyDispatcherState();
                        if (keyDispatcherState2 != null && keyDispatcherState2.isTracking(keyEvent)) {
                            menuBuilder.close(true);
                            dialogInterface.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        return menuBuilder.performShortcut(keyCode, keyEvent, 0);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ListMenuPresenter listView = this.listAdapter;
        // Creates the adapter on first use if it is missing, so getItem(i) maps the clicked
        // position i to its menu item.
        if (listView.adapter == null) {
            listView.adapter = new ListDataAdapter(listView);
        }
        this.menuPresenter.performItemAction(listView.adapter.getItem(i), null, 0);
    }

    @Override
    public final boolean canHandle(MenuBuilder menuBuilder) {
        // Always answers false.
        return false;
    }

    @Override
    public final void notifyChanged(MenuBuilder menuBuilder, boolean z) {
        // Dismisses when z is true or when the changed menu is this dialog's own; a notice for
        // another menu with z false leaves the dialog open.
        if (z || menuBuilder == this.menuPresenter) {
            ActivityKeyHandler dialog2 = this.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
    }
}
