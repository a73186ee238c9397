// Stand-in for androidx.appcompat.view.menu.SubMenuBuilder (AndroidX AppCompat internal, served only as an AAR).
// A sub menu: a MenuBuilder hanging off one item (item) of its parent menu (parentMenu).
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * A sub menu whose item selections fall back to its parent menu. In this stub the header setters
 * only store fields, unlike AppCompat, where a header change also marks the menu's items changed.
 */
public class SubMenuBuilder extends MenuBuilder implements SubMenu {
    public final MenuBuilder parentMenu;
    public final ItemData item;
    public CharSequence headerTitle;
    public Drawable headerIcon;
    public View headerView;

    public SubMenuBuilder(Context context, MenuBuilder parentMenu, ItemData item) {
        super(context);
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuBuilder getRootMenu() {
        return parentMenu.getRootMenu();
    }

    @Override
    public boolean dispatchMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        return super.dispatchMenuItemSelected(menu, menuItem) || parentMenu.dispatchMenuItemSelected(menu, menuItem);
    }

    @Override public SubMenu setHeaderTitle(int titleRes) { headerTitle = context.getString(titleRes); return this; }
    @Override public SubMenu setHeaderTitle(CharSequence title) { headerTitle = title; return this; }
    @Override public SubMenu setHeaderIcon(int iconRes) { headerIcon = context.getDrawable(iconRes); return this; }
    @Override public SubMenu setHeaderIcon(Drawable icon) { headerIcon = icon; return this; }
    @Override public SubMenu setHeaderView(View view) { headerView = view; return this; }
    @Override public void clearHeader() { headerTitle = null; headerIcon = null; headerView = null; }
    @Override public SubMenu setIcon(int iconRes) { item.setIcon(iconRes); return this; }
    @Override public SubMenu setIcon(Drawable icon) { item.setIcon(icon); return this; }
    @Override public MenuItem getItem() { return item; }
}
