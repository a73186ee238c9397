/*
 * Adapts a MenuItem.OnActionExpandListener: each expand or collapse event is mapped through
 * itemMapper.getMenuItemWrapper and then forwarded, and the wrapped listener's boolean is returned
 * unchanged.
 */
package unnamed;

import android.view.MenuItem;

public final class ExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItemAdapter itemMapper;
    public final MenuItem.OnActionExpandListener listener;

    public ExpandListenerWrapper(MenuItemAdapter menuItemAdapter, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.itemMapper = menuItemAdapter;
        this.listener = onActionExpandListener;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // The listener sees the mapped wrapper, not the item passed in.
        MenuItem wrapped = this.itemMapper.getMenuItemWrapper(menuItem);
        return this.listener.onMenuItemActionCollapse(wrapped);
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        MenuItem wrapped = this.itemMapper.getMenuItemWrapper(menuItem);
        return this.listener.onMenuItemActionExpand(wrapped);
    }
}
