// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.view.MenuItem;

/**
 * Told when an item of an action menu view is clicked (AppCompat's ActionMenuView
 * OnMenuItemClickListener); true means the click was handled.
 */
public interface MenuListener {
    boolean onMenuItemClick(MenuItem item);
}
