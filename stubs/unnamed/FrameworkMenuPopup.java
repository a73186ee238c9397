// Common part of the stand-ins for androidx.appcompat.view.menu.StandardMenuPopup and CascadingMenuPopup (AndroidX
// AppCompat internals, served only as an AAR; their list views and item layouts are not in this build). The menu is
// shown with the framework's android.widget.PopupMenu: its visible items are copied in, and a tap runs the item
// through MenuBuilder.performItemAction; a sub menu opens as another popup on the same anchor.
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import java.util.ArrayList;

public abstract class FrameworkMenuPopup extends MenuPopup {
    public final Context context;
    public View anchor;
    /** The anchor the popup was last shown on (null while not shown). */
    public View shownAnchor;
    public int gravity = Gravity.START;
    public int horizontalOffset;
    public int verticalOffset;
    public boolean forceShowIcon;
    public boolean showTitle;
    public boolean modal = true;
    public StateListener3 presenterCallback;
    public PopupWindow.OnDismissListener dismissListener;
    public final ArrayList<PopupMenu> openPopups = new ArrayList<>();

    protected FrameworkMenuPopup(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    /** Opens one menu in a framework popup; returns false when there is no anchor or nothing to show. */
    protected boolean open(final MenuBuilder menu) {
        View on = anchor;
        if (on == null || menu == null || !menu.hasVisibleItems()) return false;
        PopupMenu popup = new PopupMenu(context, on, gravity);
        Menu target = popup.getMenu();
        final ArrayList<ItemData> items = new ArrayList<>(menu.getVisibleItems());
        for (int i = 0; i < items.size(); i++) {
            ItemData item = items.get(i);
            MenuItem copy = target.add(Menu.NONE, i, i, item.getTitle());
            copy.setEnabled(item.isEnabled());
            copy.setCheckable(item.isCheckable());
            copy.setChecked(item.isChecked());
            if (forceShowIcon) copy.setIcon(item.getIcon());
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem clicked) {
                return menu.performItemAction(items.get(clicked.getItemId()), FrameworkMenuPopup.this, 0);
            }
        });
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu closed) {
                openPopups.remove(closed);
                if (openPopups.isEmpty()) {
                    shownAnchor = null;
                    if (dismissListener != null) dismissListener.onDismiss();
                }
            }
        });
        openPopups.add(popup);
        shownAnchor = on;
        popup.show();
        onOpened(menu);
        return true;
    }

    protected void onOpened(MenuBuilder menu) {
    }

    @Override public boolean isShowing() { return !openPopups.isEmpty(); }
    @Override public void dismiss() {
        for (PopupMenu p : new ArrayList<>(openPopups)) p.dismiss();
        openPopups.clear();
        shownAnchor = null;
    }
    /** The framework popup keeps its list view to itself. */
    @Override public ListView2 getView() { return null; }

    @Override public void setAnchorView(View view) { anchor = view; }
    @Override public void setForceShowIcon(boolean z) { forceShowIcon = z; }
    @Override public void setGravity(int i) { gravity = i; }
    @Override public void setHorizontalOffset(int i) { horizontalOffset = i; }
    @Override public void setOnDismissListener(PopupWindow.OnDismissListener l) { dismissListener = l; }
    @Override public void setShowTitle(boolean z) { showTitle = z; }
    @Override public void setVerticalOffset(int i) { verticalOffset = i; }

    @Override public void reset() { }
    @Override public void dispatchCallback(StateListener3 listener) { presenterCallback = listener; }
    @Override public boolean isReady() { return false; }
    @Override public void handleResult(MenuBuilder menu, boolean allMenusAreClosing) {
        dismiss();
        if (presenterCallback != null) presenterCallback.notifyChanged(menu, allMenusAreClosing);
    }
    @Override public boolean canShow(SubMenuBuilder subMenu) {
        if (!open(subMenu)) return false;
        subMenu.addMenuPresenter(this, context);
        if (presenterCallback != null) presenterCallback.canHandle(subMenu);
        return true;
    }
}
