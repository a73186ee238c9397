/*
 * Abstract base for menu popups: subclasses supply anchor, gravity, offset, icon, title, callback
 * and dismiss setters, while this class routes list item clicks to the menu behind the adapter and
 * offers a helper for sizing a popup to its widest item. The initialize hook does nothing, and
 * canHandle and isEligible always return false.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopup implements Popup, AdSessionManager, AdapterView.OnItemClickListener {
    public Rect anchorRect;

    public abstract void setAnchorView(View view);

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setGravity(int dropDownGravity);

    public abstract void setHorizontalOffset(int x);

    public abstract void setMenuCallbacks(MenuBuilder adapterHolder);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setVerticalOffset(int y);

    /**
     * Returns the widest natural item width, capped at maxAllowedWidth. It stops at the first item
     * that reaches maxAllowedWidth. An empty adapter gives 0.
     */
    public static int measureContentWidth(ListAdapter listAdapter, Context context, int maxAllowedWidth) {
        // Mode 0 is UNSPECIFIED, so each item view is measured at its natural size.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = listAdapter.getCount();
        int itemType = 0;
        FrameLayout frameLayout = null;
        View view = null;
        int maxWidth = 0;
        for (int i = 0; i < count; i++) {
            int itemViewType = listAdapter.getItemViewType(i);
            // A view is reused only while consecutive items share a view type; a type change drops
            // it so getView builds a matching one.
            if (itemViewType != itemType) {
                view = null;
                itemType = itemViewType;
            }
            // One FrameLayout serves as parent for every measured item; an empty adapter never
            // creates it.
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            view = listAdapter.getView(i, view, frameLayout);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = view.getMeasuredWidth();
            if (measuredWidth >= maxAllowedWidth) {
                return maxAllowedWidth;
            }
            if (measuredWidth > maxWidth) {
                maxWidth = measuredWidth;
            }
        }
        return maxWidth;
    }

    @Override
    public final void initialize(Context context, MenuBuilder adapterHolder) {
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        MenuListAdapter menuListAdapter;
        // The casts assume the list holds a ListAdapter whose content is a MenuListAdapter;
        // another adapter type throws ClassCastException.
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        // Lists with headers wrap the menu adapter, so it has to be unwrapped to reach the menu.
        // getItem stays on the outer adapter so that the position matches.
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuListAdapter = (MenuListAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuListAdapter = (MenuListAdapter) listAdapter;
        }
        // Flag 4 is passed for a CascadingPopup and 0 otherwise, with this popup passed along too.
        menuListAdapter.menu.performItemAction((MenuItem) listAdapter.getItem(position), this, !(this instanceof CascadingPopup) ? 0 : 4);
    }

    @Override
    public final boolean canHandle(ItemData actionView) {
        return false;
    }

    @Override
    public final boolean isEligible(ItemData actionView) {
        return false;
    }
}
