package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives toolbar-menu operations and forwards menu changes to the registered listeners.
 */
public final class ToolbarMenuCallback implements MenuListener, ActionModeDelegate
{
    public final Toolbar toolbar;

    public ToolbarMenuCallback(Toolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    /**
     * Leaves menu item selection unhandled.
     * 
     * @param moreOrCallback The menu that holds the item.
     * @param item The selected menu item.
     * @return Always false.
     */
    @Override
    public final boolean onMenuItemClicked(MenuBuilder moreOrCallback, MenuItem item)
    {
        // Returning false leaves the selection unhandled.
        return false;
    }

    /**
     * A click on an item of the toolbar's action menu view goes to the registered menu providers;
     * the first that handles it wins.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        CopyOnWriteArrayList<FragmentHost2> providers = (CopyOnWriteArrayList<FragmentHost2>) this.toolbar.G.d;
        for (FragmentHost2 provider : providers)
            if (provider.activity.onItemSelected(item))
                return true;
        return false;
    }

    /**
     * Lets the registered listeners prepare the menu unless the overflow menu is showing.
     * 
     * @param menu The changed menu.
     */
    @Override
    public final void onMenuModeChange(MenuBuilder menu)
    {
        Toolbar toolbar = this.toolbar;
        OverflowMenuPresenter actionMenuPresenter = toolbar.a.t;
        // A missing presenter counts as the overflow menu not showing.
        boolean isOverflowMenuShowing = actionMenuPresenter != null && actionMenuPresenter.isOverflowMenuShowing();
        if (!isOverflowMenuShowing)
        {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
            // during the loop cause no ConcurrentModificationException.
            CopyOnWriteArrayList<FragmentHost2> actions = (CopyOnWriteArrayList<FragmentHost2>) toolbar.G.d;
            for (FragmentHost2 action : actions)
                action.activity.prepareMenu(menu);
        }
    }

}
