/*
 * Toolbar click listener that reports a click to the holder's window callback as the selection of
 * one options-panel menu item. The item is built once, from the toolbar's title and context, when
 * the listener is created.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Forwards clicks to the window callback as a selection of the toolbar's menu item.
 */
public final class ToolbarMenuClickListener implements View.OnClickListener {

    public final SimpleMenuItem menuItem;
    public final AnimView holder;

    public ToolbarMenuClickListener(final AnimView toolbar) {

        Context context = toolbar.view.getContext();
        CharSequence title = toolbar.title;

        // A title change after construction is not reflected, because the title is copied into the
        // item here.
        SimpleMenuItem item = new SimpleMenuItem();
        item.numericModifiers = 4096;
        item.alphabeticModifiers = 4096;
        item.tintList = null;
        item.tintMode = null;
        item.hasTintList = false;
        item.hasTintMode = false;
        item.flags = 16;
        item.context = context;
        item.title = title;
        menuItem = item;

        this.holder = toolbar;
    }

    @Override
    public final void onClick(View v) {
        Window.Callback wrappedCallback = holder.windowCallback;
        // Clicks are dropped while no callback is set or while the holder's menu is not yet
        // prepared.
        if (wrappedCallback != null && holder.menuPrepared) {
            wrappedCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem);
        }
    }
}
