/*
 * Callback contract for menu item selection and menu change events.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {

    void onMenuItemSelected(MenuBuilder menuModel, MenuItem menuItem);

    void onMenuChanged(MenuBuilder menuModel, ItemData menuEntry);
}
