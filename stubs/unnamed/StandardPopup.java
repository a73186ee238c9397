// Stand-in for androidx.appcompat.view.menu.StandardMenuPopup (AndroidX AppCompat internal, served only as an AAR):
// shows one menu in a popup on the anchor (see FrameworkMenuPopup).
package unnamed;

import android.content.Context;
import android.view.View;

public final class StandardPopup extends FrameworkMenuPopup {
    public final MenuBuilder menu;
    public final boolean overflowOnly;
    public final int maxWidth;
    /** The popup itself (its modal flag is read by the global-layout watcher). */
    public final MenuPopup popup = this;

    public StandardPopup(Context context, MenuBuilder menu, View anchor, int maxWidth, boolean overflowOnly) {
        super(context, anchor);
        this.menu = menu;
        this.maxWidth = maxWidth;
        this.overflowOnly = overflowOnly;
        menu.addMenuPresenter(this, context);
    }

    @Override public void setMenuCallbacks(MenuBuilder menu) { }

    @Override public void show() {
        if (!isShowing() && !open(menu)) {
            throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
        }
    }
}
