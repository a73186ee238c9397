// Stand-in for androidx.appcompat.view.menu.ListMenuPresenter (AndroidX AppCompat internal, served only as an AAR):
// presents a menu's overflow items as a list (adapter); when the menu closes it tells its callback. Called members only.
package unnamed;

import android.content.Context;

public class ListMenuPresenter implements AdSessionManager {
    public Context context;
    public MenuBuilder menu;
    public ListDataAdapter adapter;
    public StateListener3 callback;

    @Override public void reset() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }
    @Override public void initialize(Context context, MenuBuilder menu) {
        this.context = context;
        this.menu = menu;
        if (adapter != null) adapter.notifyDataSetChanged();
    }
    @Override public void dispatchCallback(StateListener3 listener) { this.callback = listener; }
    @Override public boolean canHandle(ItemData item) { return false; }
    @Override public boolean isEligible(ItemData item) { return false; }
    @Override public boolean isReady() { return false; }
    @Override public void handleResult(MenuBuilder closed, boolean allMenusAreClosing) { onCloseMenu(closed, allMenusAreClosing); }
    @Override public boolean canShow(SubMenuBuilder subMenu) { return false; }

    public void onCloseMenu(MenuBuilder closed, boolean allMenusAreClosing) {
        if (callback != null) callback.notifyChanged(closed, allMenusAreClosing);
    }
}
