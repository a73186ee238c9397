// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.view.MenuItem;

/**
 * Told by a MenuBuilder (its callback) when one of its items is selected and when the menu
 * switches mode (AppCompat's MenuBuilder.Callback).
 */
public interface ActionModeDelegate {
    boolean onMenuItemClicked(MenuBuilder menu, MenuItem item);

    void onMenuModeChange(MenuBuilder menu);
}
