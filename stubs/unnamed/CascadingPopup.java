// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup (AndroidX AppCompat internal, served only as an AAR):
// menus added with setMenuCallbacks are shown one after another on the anchor (see FrameworkMenuPopup); shownMenus
// lists those on screen and handler carries the delayed sub-menu tasks of the hover callback (CompatWrapper kind 2).
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

public final class CascadingPopup extends FrameworkMenuPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<ShownMenu> shownMenus = new ArrayList<>();
    private final ArrayList<MenuBuilder> pendingMenus = new ArrayList<>();
    public final int maxWidth;
    public final boolean overflowOnly;
    /** Set while a shown menu is closed from the hover task, so closing does not dismiss the whole cascade. */
    public boolean closingImmediately;

    public CascadingPopup(Context context, View anchor, int maxWidth, boolean overflowOnly) {
        super(context, anchor);
        this.maxWidth = maxWidth;
        this.overflowOnly = overflowOnly;
    }

    @Override public void setMenuCallbacks(MenuBuilder menu) {
        menu.addMenuPresenter(this, context);
        if (isShowing()) open(menu);
        else pendingMenus.add(menu);
    }

    @Override protected void onOpened(MenuBuilder menu) {
        shownMenus.add(new ShownMenu(menu, shownMenus.size()));
    }

    @Override public void show() {
        if (isShowing()) return;
        for (MenuBuilder menu : pendingMenus) open(menu);
        pendingMenus.clear();
    }

    @Override public void handleResult(MenuBuilder menu, boolean allMenusAreClosing) {
        if (closingImmediately) {
            for (int i = shownMenus.size() - 1; i >= 0; i--) {
                if (shownMenus.get(i).menu == menu) shownMenus.remove(i);
            }
            return;
        }
        super.handleResult(menu, allMenusAreClosing);
    }

    @Override public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        shownMenus.clear();
        super.dismiss();
    }
}
