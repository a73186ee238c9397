/*
 * A popup menu window whose list view is a HoverListView with this window as its listener. Menu
 * change and item selection events are forwarded to an optional hoverCallback. A static
 * initializer looks up PopupWindow's setTouchModal method reflectively once per class load. The
 * resulting field stays null when the lookup is skipped or fails.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class MenuPopupWindow extends PopupPresenter implements MenuCallback
{
    private static final String TAG = "MenuPopupWindow";
    public static final Method setTouchModalMethod;
    public CompatWrapper hoverCallback;
    
    public MenuPopupWindow(final Context context, final AttributeSet set, final int style) {
        super(context, set, style);
    }
    
    @Override
    public final ListView2 createListView(final Context context, final boolean focusable) {
        final HoverListView listView = new HoverListView(context, focusable);
        // Registering this window as the listener lets the list's events reach the forwarding
        // methods below.
        listView.setHoverListener(this);
        return listView;
    }
    
    @Override
    public final void onMenuChanged(final MenuBuilder menuBuilder, final ItemData itemData) {
        // Without a callback, the event is dropped.
        final CompatWrapper callback = this.hoverCallback;
        if (callback != null) {
            callback.onMenuChanged(menuBuilder, itemData);
        }
    }
    
    @Override
    public final void onMenuItemSelected(final MenuBuilder menuBuilder, final MenuItem menuItem) {
        final CompatWrapper callback = this.hoverCallback;
        if (callback != null) {
            callback.onMenuItemSelected(menuBuilder, menuItem);
        }
    }
    
    static {
        Method declaredMethod = null;
        try {
            // Looked up reflectively only on API levels up to 28.
            if (Build.VERSION.SDK_INT <= 28) {
                declaredMethod = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
            }
        }
        catch (final NoSuchMethodException ex) {
            Log.i(MenuPopupWindow.TAG, "Could not find method setTouchModal() on PopupWindow. Oh well.");
        }
        // Assigned once, after the try, so the final field gets a value on every path: null when
        // the method is not found or on API levels above 28.
        setTouchModalMethod = declaredMethod;
    }
}
