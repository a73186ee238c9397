// Stand-in for androidx.appcompat.view.menu.ActionMenuItemView (AndroidX AppCompat, served only as an AAR): the
// button of one action item. R8 names kept as the app's code reads them: i = the item, l = the invoker (the
// ActionMenuView whose menu runs the item), n = the popup callback. Called members only.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import unnamed.ItemData;
import unnamed.ItemHolder;
import unnamed.PopupCallback;

public class ActionMenuItemView extends TextView implements ItemHolder, View.OnClickListener {
    public ItemData i;
    public ActionMenuView l;
    public PopupCallback n;

    public ActionMenuItemView(Context context) {
        this(context, null);
    }

    public ActionMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void setItemData(ItemData data) {
        this.i = data;
        setText(data.getTitleCondensed());
        setEnabled(data.isEnabled());
        setVisibility(data.isVisible() ? View.VISIBLE : View.GONE);
        setId(data.getItemId());
    }

    @Override
    public ItemData getItemData() {
        return i;
    }

    public void setItemInvoker(ActionMenuView invoker) {
        this.l = invoker;
    }

    public void setPopupCallback(PopupCallback callback) {
        this.n = callback;
    }

    /** A click runs the item through the invoker's menu (ActionMenuView.invokeItem). */
    @Override
    public void onClick(View v) {
        if (l != null && l.menu != null && i != null) {
            l.menu.performItemAction(i, null, 0);
        }
    }
}
