// Stand-in for androidx.appcompat.view.menu.ListMenuItemView (AndroidX AppCompat, served only as an AAR): one row of a
// menu list, showing the item's title (and icon when forced). Called members only.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ItemData;
import unnamed.ItemHolder;

/**
 * Unlike AppCompat's row, which inflates a layout with icon, check box, shortcut and submenu
 * arrow, this stub shows only a plain title TextView and a forced icon.
 */
public class ListMenuItemView extends LinearLayout implements ItemHolder {
    public ItemData item;
    public boolean forceShowIcon;
    public boolean groupDividerEnabled;
    private final TextView title;

    public ListMenuItemView(Context context) {
        this(context, null);
    }

    public ListMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        addView(title);
    }

    public void setForceShowIcon(boolean force) {
        this.forceShowIcon = force;
    }

    public void setGroupDividerEnabled(boolean enabled) {
        this.groupDividerEnabled = enabled;
    }

    @Override
    public void setItemData(ItemData data) {
        this.item = data;
        title.setText(data.getTitle());
        if (forceShowIcon) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(data.getIcon(), null, null, null);
        }
        setEnabled(data.isEnabled());
        setVisibility(data.isVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public ItemData getItemData() {
        return item;
    }
}
