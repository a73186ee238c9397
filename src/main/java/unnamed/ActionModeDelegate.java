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
