package unnamed;

import android.view.MenuItem;

/**
 * Receives item selections and mode changes from a menu model.
 */
public interface MenuCallback {

    void onMenuItemSelected(MenuModel menuModel, MenuItem menuItem);

    void onMenuModeChange(MenuModel menuModel, MenuEntry menuEntry);
}
