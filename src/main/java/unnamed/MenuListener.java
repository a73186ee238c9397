package unnamed;

import android.view.MenuItem;

/**
 * Told when an item of an action menu view is clicked (AppCompat's ActionMenuView
 * OnMenuItemClickListener); true means the click was handled.
 */
public interface MenuListener {
    boolean onMenuItemClick(MenuItem item);
}
