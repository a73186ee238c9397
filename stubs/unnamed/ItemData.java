// Stand-in for androidx.appcompat.view.menu.MenuItemImpl (AndroidX AppCompat internal, served only as an AAR).
// One item of a MenuBuilder: the values a menu item carries and the calls the menu presenters make on it.
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class ItemData implements MenuItem {
    /** Flag bits as in MenuItemImpl: 1 checkable, 2 checked, 4 exclusive, 8 hidden, 16 enabled, 32 is action button. */
    public int flags = 16;
    public final MenuBuilder menu;
    public final int id;
    public final int groupId;
    public final int order;
    public CharSequence title;
    public CharSequence titleCondensed;
    public Drawable icon;
    public Intent intent;
    public char numericShortcut;
    public char alphabeticShortcut;
    public int showAsAction;
    public View actionView;
    public ActionProvider actionProvider;
    public SubMenuBuilder subMenu;
    public MenuItem.OnMenuItemClickListener clickListener;
    public MenuItem.OnActionExpandListener expandListener;
    public boolean actionViewExpanded;

    public ItemData(MenuBuilder menu, int groupId, int id, int order, CharSequence title) {
        this.menu = menu;
        this.groupId = groupId;
        this.id = id;
        this.order = order;
        this.title = title;
    }

    /** Runs the item: its click listener, then the menu's callback, then its intent. */
    public boolean invoke() {
        if (clickListener != null && clickListener.onMenuItemClick(this)) return true;
        if (menu != null && menu.dispatchMenuItemSelected(menu, this)) return true;
        // Unlike MenuItemImpl, this stub catches no ActivityNotFoundException and, once the intent
        // step fails, tries no action provider.
        if (intent != null && menu != null && menu.context != null) {
            menu.context.startActivity(intent);
            return true;
        }
        return false;
    }

    public boolean isActionButton() { return (flags & 32) == 32; }
    public void setIsActionButton(boolean on) { flags = on ? (flags | 32) : (flags & ~32); }
    public boolean requiresActionButton() { return (showAsAction & 2) == 2; }
    public boolean isActionViewExpanded() { return actionViewExpanded; }

    @Override public int getItemId() { return id; }
    @Override public int getGroupId() { return groupId; }
    @Override public int getOrder() { return order; }
    @Override public MenuItem setTitle(CharSequence t) { title = t; if (menu != null) menu.onItemsChanged(); return this; }
    @Override public MenuItem setTitle(int resId) { return setTitle(menu.context.getString(resId)); }
    @Override public CharSequence getTitle() { return title; }
    @Override public MenuItem setTitleCondensed(CharSequence t) { titleCondensed = t; return this; }
    @Override public CharSequence getTitleCondensed() { return titleCondensed != null ? titleCondensed : title; }
    @Override public MenuItem setIcon(Drawable d) { icon = d; return this; }
    @Override public MenuItem setIcon(int resId) { icon = menu.context.getDrawable(resId); return this; }
    @Override public Drawable getIcon() { return icon; }
    @Override public MenuItem setIntent(Intent i) { intent = i; return this; }
    @Override public Intent getIntent() { return intent; }
    @Override public MenuItem setShortcut(char numeric, char alpha) { numericShortcut = numeric; alphabeticShortcut = Character.toLowerCase(alpha); return this; }
    @Override public MenuItem setNumericShortcut(char c) { numericShortcut = c; return this; }
    @Override public char getNumericShortcut() { return numericShortcut; }
    @Override public MenuItem setAlphabeticShortcut(char c) { alphabeticShortcut = Character.toLowerCase(c); return this; }
    @Override public char getAlphabeticShortcut() { return alphabeticShortcut; }
    @Override public MenuItem setCheckable(boolean b) { flags = b ? (flags | 1) : (flags & ~1); return this; }
    @Override public boolean isCheckable() { return (flags & 1) == 1; }
    /**
     * The exclusive bit 4 is not consulted here, so checking one item leaves the others in its
     * group checked, whereas MenuItemImpl unchecks them through its menu.
     */
    @Override public MenuItem setChecked(boolean b) { flags = b ? (flags | 2) : (flags & ~2); return this; }
    @Override public boolean isChecked() { return (flags & 2) == 2; }
    @Override public MenuItem setVisible(boolean b) { flags = b ? (flags & ~8) : (flags | 8); if (menu != null) menu.onItemsChanged(); return this; }
    @Override public boolean isVisible() { return (flags & 8) == 0; }
    @Override public MenuItem setEnabled(boolean b) { flags = b ? (flags | 16) : (flags & ~16); return this; }
    @Override public boolean isEnabled() { return (flags & 16) == 16; }
    @Override public boolean hasSubMenu() { return subMenu != null; }
    /**
     * This stub always returns null, even when subMenu is set, unlike MenuItemImpl, which returns
     * its submenu.
     */
    @Override public SubMenu getSubMenu() { return null; }
    @Override public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener l) { clickListener = l; return this; }
    @Override public ContextMenu.ContextMenuInfo getMenuInfo() { return null; }
    /**
     * The value is stored unchecked, while MenuItemImpl rejects more than one of never, ifRoom and
     * always and tells the menu of the change.
     */
    @Override public void setShowAsAction(int a) { showAsAction = a; }
    @Override public MenuItem setShowAsActionFlags(int a) { showAsAction = a; return this; }
    @Override public MenuItem setActionView(View v) { actionView = v; return this; }
    /**
     * The layout id is ignored here, whereas MenuItemImpl inflates that layout as the action view.
     */
    @Override public MenuItem setActionView(int resId) { return this; }
    @Override public View getActionView() { return actionView; }
    @Override public MenuItem setActionProvider(ActionProvider p) { actionProvider = p; return this; }
    @Override public ActionProvider getActionProvider() { return actionProvider; }
    @Override public boolean expandActionView() {
        if (actionView == null || actionViewExpanded) return false;
        if (expandListener != null && !expandListener.onMenuItemActionExpand(this)) return false;
        actionViewExpanded = true;
        if (menu != null) menu.expandedItem = this;
        return true;
    }
    @Override public boolean collapseActionView() {
        if (!actionViewExpanded) return false;
        if (expandListener != null && !expandListener.onMenuItemActionCollapse(this)) return false;
        actionViewExpanded = false;
        if (menu != null && menu.expandedItem == this) menu.expandedItem = null;
        return true;
    }
    @Override public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener l) { expandListener = l; return this; }

    @Override public String toString() { return title != null ? title.toString() : null; }
}
