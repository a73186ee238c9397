/*
 * Splits a menu's items between an action bar view and an overflow popup. initialize derives
 * maxItemCount and availableWidth from the screen configuration and, when overflow is reserved,
 * creates and measures the overflow button. isReady then flags each visible item as an action
 * button or not, in two passes. reset rebuilds menuView's children from the flagged items and adds
 * or removes the overflow button. showOverflowMenu posts an opener that pendingOpener guards;
 * hideOverflowMenus and handleResult cancel it or dismiss the popup. canShow opens a sub menu
 * popup anchored on its item's view. getItemView and reset cast menuView to ActionMenuView.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.ActionMenuView.LayoutParams;

import java.util.ArrayList;

public final class OverflowMenuPresenter implements AdSessionManager {
    public final Context appContext;
    public final LayoutInflater inflater;
    public Context context;

    public MenuView menuView;
    public MenuBuilder menu;

    public final int overflowItemLayoutId;
    public final int itemLayoutId;

    public OverflowButton overflowButton;

    public int maxItemCount;
    public int availableWidth;
    public int maxWidth;
    public boolean reserveOverflow;
    public boolean widthLimitSet;
    public boolean exclusiveItems;

    public Drawable overflowIcon;
    public boolean overflowIconPending;

    public StateListener3 callback;

    public OverflowMenuButton overflowPopup;
    public OverflowMenuButton subMenuPopup;

    /**
     * Group ids allowed in the action bar, rebuilt during the second pass of isReady.
     */
    public final SparseBooleanArray visibleItemIds;

    public final CompatWrapper openRunnable;
    /**
     * Set while an overflow open is posted but not yet run. showOverflowMenu refuses to post
     * another while it is set.
     */
    public RunnableTask pendingOpener;
    public PopupCallback popupCallback;

    public OverflowMenuPresenter(Context context) {
        this.appContext = context;
        this.inflater = LayoutInflater.from(context);

        this.itemLayoutId = 2131427331;
        this.overflowItemLayoutId = 2131427330;
        this.visibleItemIds = new SparseBooleanArray();
        this.openRunnable = new CompatWrapper(this, 2);
    }

    @Override
    public final void handleResult(MenuBuilder menu, boolean allMenusAreClosing) {
        // The overflow is closed first, by cancelling a pending open or dismissing a shown popup.
        // Only then is the sub menu popup dismissed and the callback told.
        hideOverflowMenus();

        PopupMenuHelper sub = this.subMenuPopup;
        if (sub != null && sub.isShowing()) {
            sub.popup.dismiss();
        }

        if (callback != null) callback.notifyChanged(menu, allMenusAreClosing);
    }

    @Override
    public final boolean isEligible(ItemData item) {
        return false;
    }

    public final View getItemView(ItemData item, View convertView, ViewGroup parent) {
        ItemHolder itemView;
        View actionButton = item.getActionView();

        // An item's own action view is used as is, unless the item requires an action button; then
        // a recycled ItemHolder is reused or the overflow item layout is inflated.
        if (actionButton == null || item.requiresActionButton()) {
            if (convertView instanceof ItemHolder) {
                itemView = (ItemHolder) convertView;
            } else {
                itemView = (ItemHolder) this.inflater.inflate(this.overflowItemLayoutId, parent, false);
            }

            itemView.setItemData(item);
            ActionMenuItemView btn = (ActionMenuItemView) itemView;
            btn.setItemInvoker((ActionMenuView) this.menuView);

            // One PopupCallback is created lazily and shared by every item view this presenter
            // builds.
            if (this.popupCallback == null) {
                this.popupCallback = new PopupCallback(this);
            }

            btn.setPopupCallback(this.popupCallback);

            actionButton = (View) itemView;
        }

        actionButton.setVisibility(item.isActionViewExpanded() ? View.GONE : View.VISIBLE);

        ActionMenuView parentView = (ActionMenuView) parent;
        ViewGroup.LayoutParams layoutParams = actionButton.getLayoutParams();

        // parent must be an ActionMenuView. A view whose params are not its LayoutParams gets
        // params converted by ActionMenuView.j before it is returned.
        if (!(layoutParams instanceof LayoutParams)) {
            actionButton.setLayoutParams(ActionMenuView.j(layoutParams));
        }

        return actionButton;
    }

    @Override
    public final boolean canHandle(ItemData item) {
        return false;
    }

    @Override
    public final void dispatchCallback(StateListener3 callback) {
        throw null;
    }

    @Override
    public final boolean canShow(SubMenuBuilder subMenu) {
        // A sub menu with nothing visible is not shown, and the callback is not told.
        if (!subMenu.hasVisibleItems()) return false;

        // Walk up to the sub menu that hangs directly off this presenter's menu.
        SubMenuBuilder topLevelSubMenu = subMenu;
        // The loop ends only at a sub menu whose parent is this presenter's menu, so subMenu must
        // descend from it.
        while (topLevelSubMenu.parentMenu != menu) {
            topLevelSubMenu = (SubMenuBuilder) topLevelSubMenu.parentMenu;
        }

        ItemData parentItem = topLevelSubMenu.item;
        View anchor = findParentItemView(parentItem);

        if (anchor == null) return false;

        MenuItem firstItem;
        {
            // The first visible item with an icon decides whether the popup overlaps its anchor
            // and forces icons to show.
            int size = subMenu.items.size();
            firstItem = null;
            for (int i = 0; i < size; ++i) {
                MenuItem current = subMenu.getItem(i);
                if (current.isVisible() && current.getIcon() != null) {
                    firstItem = current;
                    break;
                }
            }
        }

        Context context = this.context;
        OverflowMenuButton popup = new OverflowMenuButton(this, context, subMenu, anchor);

        this.subMenuPopup = popup;
        popup.overlapAnchor = firstItem != null;

        MenuPopup popupList = popup.popup;
        if (popupList != null) popupList.setForceShowIcon(firstItem != null);

        OverflowMenuButton submenuPopup = this.subMenuPopup;
        if (!submenuPopup.isShowing()) {
            if (submenuPopup.anchorView == null) {
                ExceptionThrower.throwIllegalStateMessage("PopupMenuHelper cannot be used without an anchor");
                return false;
            }
            submenuPopup.showAt(0, 0, false, false);
        }

        // The callback hears of the sub menu only after its popup is showing.
        if (this.callback != null) {
            this.callback.canHandle(subMenu);
        }

        return true;
    }

    private View findParentItemView(ItemData parentItem) {
        ViewGroup parent = (ViewGroup) this.menuView;
        if (parent == null) return null;

        for (int i = 0, size = parent.getChildCount(); i < size; i++) {
            View child = parent.getChildAt(i);

            // Matches by identity of the item data, so only a view bound to that exact item
            // counts.
            if (child instanceof ItemHolder && ((ItemHolder) child).getItemData() == parentItem) {
                return child;
            }
        }

        return null;
    }

    @Override
    public final boolean isReady() {
        // Two passes over the visible items decide which become action buttons; the method returns
        // only true.
        int actionIndex;
        ArrayList<ItemData> items;
        MenuBuilder menu = this.menu;
        if (menu != null) {
            items = menu.getVisibleItems();
            actionIndex = items.size();
        } else {
            actionIndex = 0;
            items = null;
        }

        int itemLimit = this.maxItemCount;
        int width = this.availableWidth;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, 0);
        ViewGroup parent = (ViewGroup) this.menuView;

        int nonActionItems = 0;
        int actionItems = 0;
        int smallItems = 0;

        //pass 1: calculate action item counts
        for (int i = 0; i < actionIndex; i++) {
            ItemData item = items.get(i);
            int showAs = item.showAsAction;

            // ALWAYS is tested first, so an item with both flags counts as always shown.
            if ((showAs & MenuItem.SHOW_AS_ACTION_ALWAYS) == MenuItem.SHOW_AS_ACTION_ALWAYS) {
                actionItems++;
            } else if ((showAs & MenuItem.SHOW_AS_ACTION_IF_ROOM) == MenuItem.SHOW_AS_ACTION_IF_ROOM) {
                smallItems++;
            } else {
                // nonActionItems is a flag, not a count. It only decides whether a slot is kept
                // for the overflow button.
                nonActionItems = 1;
            }

            // With exclusiveItems set, one expanded action view leaves no slots for IF_ROOM items.
            if (this.exclusiveItems && item.isActionViewExpanded()) {
                itemLimit = 0;
            }
        }

        // One slot is kept for the overflow button. Example: maxItemCount 3 with 2 ALWAYS and 2
        // IF_ROOM items gives 4 > 3, so the limit falls to 2. Subtracting the 2 ALWAYS items then
        // leaves no slot for IF_ROOM items outside a group that is already visible.
        if (this.reserveOverflow && (nonActionItems != 0 || smallItems + actionItems > itemLimit)) {
            itemLimit--;
        }

        itemLimit -= actionItems;
        SparseBooleanArray visibleItems = this.visibleItemIds;
        visibleItems.clear();

        // Holds the width of the first item measured; it serves as slack in the fit test below.
        int cellSizeRemaining = 0;

        // pass 2: make all the items fit
        for (int i = 0; i < actionIndex; i++) {
            ItemData item = items.get(i);
            int show = item.showAsAction;

            boolean isAction = (show & MenuItem.SHOW_AS_ACTION_ALWAYS) == MenuItem.SHOW_AS_ACTION_ALWAYS;
            int groupId = item.groupId;

            // ALWAYS items are shown whatever the width. The width may go negative and squeeze out
            // later IF_ROOM items.
            if (isAction) {
                View v = getItemView(item, null, parent);
                v.measure(unspecified, unspecified);

                int measuredWidth = v.getMeasuredWidth();
                width -= measuredWidth;

                if (cellSizeRemaining == 0) {
                    cellSizeRemaining = measuredWidth;
                }

                if (groupId != 0) {
                    visibleItems.put(groupId, true);
                }

                item.setIsActionButton(true);
            } else if ((show & MenuItem.SHOW_AS_ACTION_IF_ROOM) == MenuItem.SHOW_AS_ACTION_IF_ROOM) {
                boolean wasVisible = visibleItems.get(groupId);

                // An IF_ROOM item is tried only while width is positive, and only if a slot is
                // left or its group is already showing.
                boolean forceBool = itemLimit > 0 || wasVisible;
                boolean pass = forceBool && width > 0;

                if (pass) {
                    View v = getItemView(item, null, parent);
                    v.measure(unspecified, unspecified);

                    int measuredWidth2 = v.getMeasuredWidth();
                    width -= measuredWidth2;

                    if (cellSizeRemaining == 0) {
                        cellSizeRemaining = measuredWidth2;
                    }

                    // The fit test allows an overshoot of up to the first measured width. Example:
                    // availableWidth 300 and a first item 120 wide leave 180. A 200 wide IF_ROOM
                    // item then leaves -20, and -20 + 120 > 0, so it still passes.
                    pass = width + cellSizeRemaining > 0;
                }

                if (pass && groupId != 0) {
                    visibleItems.put(groupId, true);
                } else if (wasVisible) {
                    // The group no longer fits: take every earlier item of the group out of the action bar.
                    visibleItems.put(groupId, false);

                    for (int j = 0; j < i; j++) {
                        ItemData item2 = items.get(j);

                        if (item2.groupId == groupId) {
                            // Each earlier item of the group with bit 0x20 set gives its slot
                            // back; the width it used is not returned.
                            if ((item2.flags & 0x20) == 0x20) {
                                itemLimit++;
                            }
                            item2.setIsActionButton(false);
                        }
                    }
                }

                // Only IF_ROOM items that pass use up a slot; ALWAYS items were subtracted before
                // the loop.
                if (pass) {
                    itemLimit--;
                }

                item.setIsActionButton(pass);
            } else {
                item.setIsActionButton(false);
            }
        }

        return true;
    }

    @Override
    public final void reset() {
        boolean usesNewMenuStuff;
        ViewGroup parent = (ViewGroup) this.menuView;
        ArrayList<ItemData> visibleItems = null;

        if (parent != null) {
            MenuBuilder menu = this.menu;
            int nextChild = 0;

            if (menu != null) {
                // Items are refreshed before views are matched to them by position.
                menu.refreshItems();

                ArrayList<ItemData> items = this.menu.getVisibleItems();
                for (int i = 0, size = items.size(); i < size; i++) {
                    ItemData item = items.get(i);
                    int flags = item.flags;

                    // Only items with bit 0x20 set get a child view; nextChild tracks where the
                    // next such view must sit.
                    if ((flags & 0x20) == 0x20) {
                        final View v = parent.getChildAt(nextChild);
                        ItemData oldData = (v instanceof ItemHolder) ? ((ItemHolder) v).getItemData() : null;
                        View view = getItemView(item, v, parent);

                        // A recycled view now bound to another item drops its pressed state and
                        // jumps its drawables, so it does not keep the old item's look.
                        if (item != oldData) {
                            view.setPressed(false);
                            view.jumpDrawablesToCurrentState();
                        }

                        // A different view, such as an item's own action view, is detached from
                        // any old parent and inserted at nextChild.
                        if (view != v) {
                            ViewGroup parentView = (ViewGroup) view.getParent();
                            if (parentView != null) {
                                parentView.removeView(view);
                            }

                            ((ViewGroup) this.menuView).addView(view, nextChild);
                        }

                        ++nextChild;
                    }
                }
            }

            // Children past the last item view are removed; the overflow button is stepped over.
            while (nextChild < parent.getChildCount()) {
                View current = parent.getChildAt(nextChild);

                if (current == this.overflowButton) {
                    ++nextChild;
                } else {
                    parent.removeViewAt(nextChild);
                }
            }
        }

        ((View) this.menuView).requestLayout();

        MenuBuilder subMenus = this.menu;
        if (subMenus != null) {
            subMenus.refreshItems();

            ArrayList<ItemData> items = subMenus.actionItems;
            final int size = items.size();
            for (int i = 0; i < size; ++i) {
                android.view.ActionProvider sub = items.get(i).getActionProvider();
            }
        }

        MenuBuilder actions = this.menu;
        if (actions != null) {
            actions.refreshItems();

            visibleItems = actions.nonActionItems;
        }

        // A button is needed when overflow is reserved and there are non-action items, unless the
        // only one has its action view expanded. Example: one expanded item gives no button; two
        // items give one.
        if (reserveOverflow && visibleItems != null) {
            int size = visibleItems.size();
            if (size == 1) {
                ItemData actionItem = visibleItems.get(0);
                usesNewMenuStuff = !actionItem.isActionViewExpanded();
            } else {
                usesNewMenuStuff = size > 0;
            }
        } else {
            usesNewMenuStuff = false;
        }

        View view = this.overflowButton;
        if (usesNewMenuStuff) {
            if (view == null) {
                this.overflowButton = new OverflowButton(this, this.appContext);
            }

            // The button is moved into menuView only when it is not already a child there. It is
            // added with fillParent set on the params from ActionMenuView.i().
            ViewGroup overflowButtonParent = (ViewGroup) this.overflowButton.getParent();

            if (overflowButtonParent != this.menuView) {
                if (overflowButtonParent != null) {
                    overflowButtonParent.removeView(this.overflowButton);
                }

                ActionMenuView buttonParent = (ActionMenuView) this.menuView;
                View buttonView = this.overflowButton;

                LayoutParams buttonParams = ActionMenuView.i();
                buttonParams.fillParent = true;
                buttonParent.addView(buttonView, buttonParams);
            }

        } else if (view != null) {
            ViewParent buttonParent = view.getParent();
            MenuView mv = this.menuView;

            if (buttonParent == mv) {
                ((ViewGroup) mv).removeView(this.overflowButton);
            }
        }

        ((ActionMenuView) this.menuView).setOverflowReserved(this.reserveOverflow);
    }

    @Override
    public final void initialize(Context context, MenuBuilder menu) {
        this.context = context;
        LayoutInflater.from(context);
        this.menu = menu;

        Resources res = context.getResources();

        // Overflow is reserved unless widthLimitSet. reset and showOverflowMenu both depend on
        // reserveOverflow.
        if (!this.widthLimitSet) {
            this.reserveOverflow = true;
        }

        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Action items may take up to half the screen width in pixels, for example 540 on a 1080
        // px screen.
        this.maxWidth = width / 2;

        Configuration cfg = context.getResources().getConfiguration();
        int width2 = cfg.screenWidthDp;
        int height = cfg.screenHeightDp;
        int smallestWidth = cfg.smallestScreenWidthDp;

        // The item count comes from the screen size in dp. A width or smallest width over 600
        // gives 5. Below that, 360x640 gives 3 and 320x480 gives 2. 490x700 gives 4, because a
        // width over 480 needs a height of at most 640.
        if (smallestWidth <= 600 && width2 <= 600 && (width2 <= 960 || height <= 720) && (width2 <= 720 || height <= 960)) {
            if (width2 < 500 && (width2 <= 640 || height <= 480) && (width2 <= 480 || height <= 640)) {
                this.maxItemCount = width2 >= 360 ? 3 : 2;
            } else {
                this.maxItemCount = 4;
            }
        } else {
            this.maxItemCount = 5;
        }

        int itemWidthLimit = this.maxWidth;
        if (this.reserveOverflow) {
            // The button is created and measured once. A pending overflow icon is applied here and
            // then cleared.
            if (this.overflowButton == null) {
                this.overflowButton = new OverflowButton(this, this.appContext);
                if (this.overflowIconPending) {
                    this.overflowButton.setImageDrawable(this.overflowIcon);
                    this.overflowIcon = null;
                    this.overflowIconPending = false;
                }

                int spec = View.MeasureSpec.makeMeasureSpec(0, 0);
                this.overflowButton.measure(spec, spec);
            }

            // The button's width comes off the budget: 540 px less a 144 px button leaves
            // availableWidth 396.
            itemWidthLimit -= this.overflowButton.getMeasuredWidth();
        } else {
            this.overflowButton = null;
        }

        this.availableWidth = itemWidthLimit;

        float density = res.getDisplayMetrics().density;
    }

    public final boolean isOverflowMenuShowing() {
        return this.overflowPopup != null && this.overflowPopup.isShowing();
    }

    public final boolean hideOverflowMenus() {
        RunnableTask runnable = this.pendingOpener;
        // An open that was posted but has not yet run is cancelled first, and that counts as
        // hiding the menu.
        if (runnable != null && this.menuView != null) {
            ((View) this.menuView).removeCallbacks(runnable);
            this.pendingOpener = null;
            return true;
        }

        OverflowMenuButton popup = this.overflowPopup;
        if (popup != null) {
            // Returns true whenever an overflow popup exists, even if it was not showing.
            if (popup.isShowing()) popup.popup.dismiss();
            return true;
        }

        return false;
    }

    public final boolean showOverflowMenu() {
        // All checks must hold; a pending opener blocks a second post until it is cleared.
        if (this.reserveOverflow
                && !isOverflowMenuShowing()
                && this.menu != null
                && this.menuView != null
                && this.pendingOpener == null) {
            MenuBuilder menu = this.menu;
            menu.refreshItems();

            // With no non-action items after the refresh, nothing is posted and false is returned.
            if (!menu.nonActionItems.isEmpty()) {
                OverflowMenuButton popup = new OverflowMenuButton(this, this.context, this.menu, this.overflowButton);
                RunnableTask runnable = new RunnableTask(0, this, popup);
                this.pendingOpener = runnable;

                ((View) this.menuView).post(runnable);
                return true;
            }

        }

        return false;
    }
}
