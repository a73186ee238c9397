// Stand-in for androidx.appcompat.view.menu.MenuBuilder (AndroidX AppCompat internal, served only as an AAR).
// A menu: its items, the presenters showing it (AdSessionManager = MenuPresenter) and the callback
// (ActionModeDelegate = MenuBuilder.Callback) told about selections; with the members the app's menu code calls.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuBuilder implements Menu {
    public final Context context;
    /** Every item, in order. */
    public final ArrayList<ItemData> items = new ArrayList<>();
    /** Visible items that the presenters show as action buttons / in the overflow (set by refreshItems). */
    public final ArrayList<ItemData> actionItems = new ArrayList<>();
    public final ArrayList<ItemData> nonActionItems = new ArrayList<>();
    private final ArrayList<ItemData> visibleItems = new ArrayList<>();
    private boolean visibleItemsStale = true;
    private boolean actionItemsStale = true;
    public final CopyOnWriteArrayList<AdSessionManager> presenters = new CopyOnWriteArrayList<>();
    public ActionModeDelegate callback;
    public ItemData expandedItem;
    public boolean groupDividerEnabled;
    public boolean qwertyMode;
    private boolean closing;

    public MenuBuilder(Context context) {
        this.context = context;
    }

    public MenuBuilder getRootMenu() {
        return this;
    }

    public void addMenuPresenter(AdSessionManager presenter, Context ctx) {
        presenters.add(presenter);
        presenter.initialize(ctx, this);
        actionItemsStale = true;
    }

    public boolean dispatchMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return callback != null && callback.onMenuItemClicked(menu, item);
    }

    /**
     * This only marks the cached lists stale, unlike AppCompat, which also tells each presenter to
     * update its view.
     */
    public void onItemsChanged() {
        visibleItemsStale = true;
        actionItemsStale = true;
    }

    public ArrayList<ItemData> getVisibleItems() {
        if (visibleItemsStale) {
            visibleItems.clear();
            for (ItemData item : items) {
                if (item.isVisible()) visibleItems.add(item);
            }
            visibleItemsStale = false;
            actionItemsStale = true;
        }
        return visibleItems;
    }

    /** flagActionItems: lets the presenters mark action buttons, then splits the visible items. */
    public void refreshItems() {
        ArrayList<ItemData> visible = getVisibleItems();
        if (!actionItemsStale) return;
        boolean flagged = false;
        for (AdSessionManager p : presenters) {
            flagged |= p.isReady();
        }
        actionItems.clear();
        nonActionItems.clear();
        if (flagged) {
            for (ItemData item : visible) {
                (item.isActionButton() ? actionItems : nonActionItems).add(item);
            }
        } else {
            nonActionItems.addAll(visible);
        }
        actionItemsStale = false;
    }

    public boolean hasGroupDividers() {
        return groupDividerEnabled;
    }

    /** Closes the menu: every presenter is told, once. */
    public final void close(boolean allMenusAreClosing) {
        if (closing) return;
        closing = true;
        for (AdSessionManager p : presenters) {
            p.handleResult(this, allMenusAreClosing);
        }
        closing = false;
    }

    /** Runs an item; a sub menu is handed to the presenters (the given one first); flags as in MenuBuilder (1 no close, 4 keep open for sub menus). */
    public boolean performItemAction(MenuItem menuItem, AdSessionManager preferred, int flags) {
        ItemData item = (ItemData) menuItem;
        if (item == null || !item.isEnabled()) return false;
        // No action provider is consulted here, unlike AppCompat, so an item has a sub menu only
        // when addSubMenu gave it one.
        boolean invoked = item.invoke();
        if (item.actionView != null && !item.isActionViewExpanded()) {
            invoked |= item.expandActionView();
            if (invoked) close(true);
        } else if (item.subMenu != null) {
            if ((flags & 4) == 0) close(false);
            boolean shown = false;
            if (preferred != null) shown = preferred.canShow(item.subMenu);
            for (AdSessionManager p : presenters) {
                if (!shown && p != preferred) shown = p.canShow(item.subMenu);
            }
            invoked |= shown;
            if (!invoked) close(true);
        } else if ((flags & 1) == 0) {
            close(true);
        }
        return invoked;
    }

    /**
     * Unlike AppCompat, only top-level items are searched and no modifier keys are matched. The
     * first enabled item whose shortcut fits wins.
     */
    public ItemData findItemWithShortcut(int keyCode, KeyEvent event) {
        int ch = event.getUnicodeChar(event.getMetaState());
        for (ItemData item : items) {
            if (!item.isEnabled()) continue;
            char shortcut = qwertyMode ? item.alphabeticShortcut : item.numericShortcut;
            if (shortcut != 0 && (Character.toLowerCase((char) ch) == shortcut
                    || (qwertyMode && shortcut == '\b' && keyCode == KeyEvent.KEYCODE_DEL))) {
                return item;
            }
        }
        return null;
    }

    protected ItemData addInternal(int groupId, int id, int order, CharSequence title) {
        ItemData item = new ItemData(this, groupId, id, order, title);
        // The raw order is used here, while AppCompat folds category bits of the order into the
        // ordering. The loop puts a new item after those with an equal order: with orders 0, 2, 2,
        // 5, adding order 2 stops at index 3.
        int at = items.size();
        while (at > 0 && items.get(at - 1).order > order) at--;
        items.add(at, item);
        onItemsChanged();
        return item;
    }

    @Override public MenuItem add(CharSequence title) { return addInternal(0, 0, 0, title); }
    @Override public MenuItem add(int titleRes) { return addInternal(0, 0, 0, context.getString(titleRes)); }
    @Override public MenuItem add(int groupId, int itemId, int order, CharSequence title) { return addInternal(groupId, itemId, order, title); }
    @Override public MenuItem add(int groupId, int itemId, int order, int titleRes) { return addInternal(groupId, itemId, order, context.getString(titleRes)); }
    @Override public SubMenu addSubMenu(CharSequence title) { return addSubMenu(0, 0, 0, title); }
    @Override public SubMenu addSubMenu(int titleRes) { return addSubMenu(0, 0, 0, context.getString(titleRes)); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { return addSubMenu(groupId, itemId, order, context.getString(titleRes)); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        ItemData item = addInternal(groupId, itemId, order, title);
        SubMenuBuilder sub = new SubMenuBuilder(context, this, item);
        item.subMenu = sub;
        return sub;
    }
    /**
     * This adds nothing and returns 0, unlike AppCompat, which adds an item for each activity that
     * resolves the intent.
     */
    @Override public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        return 0;
    }
    /**
     * The scan runs from the end, so when ids repeat the last matching item is removed, where
     * AppCompat removes the first.
     */
    @Override public void removeItem(int id) {
        for (int i = items.size() - 1; i >= 0; i--) if (items.get(i).id == id) { items.remove(i); break; }
        onItemsChanged();
    }
    /**
     * This removes every item of the group wherever it sits, where AppCompat removes only the run
     * of items that starts at the group's first item.
     */
    @Override public void removeGroup(int groupId) {
        for (int i = items.size() - 1; i >= 0; i--) if (items.get(i).groupId == groupId) items.remove(i);
        onItemsChanged();
    }
    @Override public void clear() {
        if (expandedItem != null) expandedItem.collapseActionView();
        items.clear();
        onItemsChanged();
    }
    @Override public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        for (ItemData item : items) if (item.groupId == group) { item.setCheckable(checkable); item.flags = exclusive ? (item.flags | 4) : (item.flags & ~4); }
    }
    @Override public void setGroupVisible(int group, boolean visible) {
        for (ItemData item : items) if (item.groupId == group) item.setVisible(visible);
    }
    @Override public void setGroupEnabled(int group, boolean enabled) {
        for (ItemData item : items) if (item.groupId == group) item.setEnabled(enabled);
    }
    @Override public boolean hasVisibleItems() {
        for (ItemData item : items) if (item.isVisible()) return true;
        return false;
    }
    @Override public MenuItem findItem(int id) {
        for (ItemData item : items) {
            if (item.id == id) return item;
            if (item.subMenu != null) {
                MenuItem found = item.subMenu.findItem(id);
                if (found != null) return found;
            }
        }
        return null;
    }
    @Override public int size() { return items.size(); }
    @Override public MenuItem getItem(int index) { return items.get(index); }
    @Override public void close() { close(true); }
    @Override public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        ItemData item = findItemWithShortcut(keyCode, event);
        boolean handled = item != null && performItemAction(item, null, flags);
        if ((flags & 2) != 0) close(true);
        return handled;
    }
    @Override public boolean isShortcutKey(int keyCode, KeyEvent event) { return findItemWithShortcut(keyCode, event) != null; }
    @Override public boolean performIdentifierAction(int id, int flags) { return performItemAction(findItem(id), null, flags); }
    @Override public void setQwertyMode(boolean isQwerty) { qwertyMode = isQwerty; }
    @Override public void setGroupDividerEnabled(boolean enabled) { groupDividerEnabled = enabled; }
}
