// Stand-in for androidx.appcompat.view.menu.ListMenuPresenter.MenuAdapter (AndroidX AppCompat internal, served only
// as an AAR): the presenter's menu's overflow items as list rows. Called members only.
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public class ListDataAdapter extends BaseAdapter {
    public final ListMenuPresenter presenter;

    public ListDataAdapter(ListMenuPresenter presenter) {
        this.presenter = presenter;
    }

    private java.util.ArrayList<ItemData> items() {
        MenuBuilder menu = presenter.menu;
        menu.refreshItems();
        return menu.nonActionItems;
    }

    /**
     * Unlike AppCompat's adapter, this one skips no expanded item and applies no item offset, so
     * every overflow item becomes a row.
     */
    @Override public int getCount() { return presenter.menu == null ? 0 : items().size(); }
    @Override public ItemData getItem(int position) { return items().get(position); }
    @Override public long getItemId(int position) { return position; }
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ListMenuItemView row = convertView instanceof ListMenuItemView ? (ListMenuItemView) convertView : new ListMenuItemView(parent.getContext());
        row.setItemData(getItem(position));
        return row;
    }
}
