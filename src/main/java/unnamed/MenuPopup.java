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

    public abstract void setForceShowIcon(boolean z);

    public abstract void setGravity(int i);

    public abstract void setHorizontalOffset(int i);

    public abstract void setMenuCallbacks(MenuBuilder adapterHolder);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setShowTitle(boolean z);

    public abstract void setVerticalOffset(int i);

    /**
     * Returns the widest natural item width, capped at i. It stops at the first item that reaches
     * i. An empty adapter gives 0.
     */
    public static int measureContentWidth(ListAdapter listAdapter, Context context, int i) {
        // Mode 0 is UNSPECIFIED, so each item view measures at its natural size.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = listAdapter.getCount();
        int i3 = 0;
        FrameLayout frameLayout = null;
        View view = null;
        int i4 = 0;
        for (int i5 = 0; i5 < count; i5++) {
            int itemViewType = listAdapter.getItemViewType(i5);
            // A recycled view is only passed back to getView for the same view type. When the type
            // changes, the old view is dropped.
            if (itemViewType != i3) {
                view = null;
                i3 = itemViewType;
            }
            // The parent is created lazily, once, so that getView has a parent for layout params.
            // For an empty adapter it is never created.
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            view = listAdapter.getView(i5, view, frameLayout);
            view.measure(makeMeasureSpec, makeMeasureSpec2);
            int measuredWidth = view.getMeasuredWidth();
            if (measuredWidth >= i) {
                return i;
            }
            if (measuredWidth > i4) {
                i4 = measuredWidth;
            }
        }
        return i4;
    }

    @Override
    public final void initialize(Context context, MenuBuilder adapterHolder) {
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        MenuListAdapter menuListAdapter;
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        // Lists with headers wrap the menu adapter, so it has to be unwrapped to reach the menu.
        // getItem stays on the outer adapter so that position i matches.
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuListAdapter = (MenuListAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuListAdapter = (MenuListAdapter) listAdapter;
        }
        // Cascading popups pass flag 4, and all other popups pass 0.
        menuListAdapter.menu.performItemAction((MenuItem) listAdapter.getItem(i), this, !(this instanceof CascadingPopup) ? 0 : 4);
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
