/*
 * List adapter over a menu's items, showing either only the non-action items or all visible items,
 * with the currently expanded item hidden. findExpandedIndex finds that item; getCount then drops
 * it from the count, and getItem moves positions at or after it up by one. The index is recomputed
 * at construction and in notifyDataSetChanged, so notifyDataSetChanged must be called after the
 * expanded item changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuListAdapter extends BaseAdapter {
    public final boolean overflowOnly;
    public final LayoutInflater inflater;
    public final MenuBuilder menu;
    public final int itemLayout;
    /**
     * Index of the expanded item in the non-action list, or -1 when no item is expanded.
     */
    public int expandedIndex = -1;
    public boolean forceShowIcon;

    public MenuListAdapter(MenuBuilder menuModel, LayoutInflater layoutInflater, boolean overflowOnly, int itemLayoutRes) {
        this.overflowOnly = overflowOnly;
        this.inflater = layoutInflater;
        this.menu = menuModel;
        this.itemLayout = itemLayoutRes;
        findExpandedIndex();
    }

    /**
     * refreshItems runs before nonActionItems is read, so the list matches the menu's current
     * state; items are matched by identity, not equals.
     */
    public final void findExpandedIndex() {
        MenuBuilder menuModel = this.menu;
        ItemData expandedItem = menuModel.expandedItem;
        if (expandedItem != null) {
            menuModel.refreshItems();
            ArrayList arrayList = menuModel.nonActionItems;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                if ((ItemData) arrayList.get(i) == expandedItem) {
                    this.expandedIndex = i;
                    return;
                }
            }
        }
        this.expandedIndex = -1;
    }

    @Override
    public final ItemData getItem(int position) {
        ArrayList items;
        MenuBuilder menuModel = this.menu;
        if (this.overflowOnly) {
            menuModel.refreshItems();
            items = menuModel.nonActionItems;
        } else {
            items = menuModel.getVisibleItems();
        }
        int expandedPosition = this.expandedIndex;
        // Example: with expandedIndex 2, positions 0 and 1 map to items 0 and 1, and position 2
        // maps to item 3, skipping the expanded item.
        if (expandedPosition >= 0 && position >= expandedPosition) {
            position++;
        }
        return (ItemData) items.get(position);
    }

    @Override
    public final int getCount() {
        ArrayList items;
        MenuBuilder menuModel = this.menu;
        if (this.overflowOnly) {
            menuModel.refreshItems();
            items = menuModel.nonActionItems;
        } else {
            items = menuModel.getVisibleItems();
        }
        if (this.expandedIndex < 0) {
            return items.size();
        }
        return items.size() - 1;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(this.itemLayout, viewGroup, false);
        }
        int currGroupId = getItem(position).groupId;
        // The first row treats its own group as the previous one, so it never gets a divider; a
        // later row gets one only when its group differs from the row above and the menu has group
        // dividers.
        int prevPosition = position - 1;
        int prevGroupId = prevPosition >= 0 ? getItem(prevPosition).groupId : currGroupId;
        ((ListMenuItemView) view).setGroupDividerEnabled(this.menu.hasGroupDividers() && currGroupId != prevGroupId);
        // The inflated layout must be both a ListMenuItemView and an ItemHolder, or these casts
        // throw ClassCastException.
        ItemHolder itemBinder = (ItemHolder) view;
        if (this.forceShowIcon) {
            ((ListMenuItemView) view).setForceShowIcon(true);
        }
        itemBinder.setItemData(getItem(position));
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        findExpandedIndex();
        super.notifyDataSetChanged();
    }
}
