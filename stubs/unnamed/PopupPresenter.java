// Stand-in for androidx.appcompat.widget.ListPopupWindow (AndroidX AppCompat, served only as an AAR): a list of
// items in a PopupWindow dropped down from an anchor view. Called members only; the list is shown as the popup's
// whole content (no prompt view, no epicenter, no keyboard handling).
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public class PopupPresenter {
    public final Context context;
    /** The window that shows the list. */
    public final PopupWindow popup;
    public final Handler handler = new Handler();
    /** The list, made on the first show() and dropped on dismiss(). */
    public ListView2 listView;
    public ListAdapter adapter;
    public View anchorView;
    /** Modal popups take focus and are not dismissed by touches outside. */
    public boolean modal;
    public AdapterView.OnItemClickListener itemClickListener;
    /** Width of the popup: a size in pixels, or -1 (match the anchor's parent) or -2 (the anchor's width). */
    public int dropDownWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int dropDownHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int horizontalOffset;
    public int verticalOffset;
    /** The list is reshown after a scroll only while it shows at most this many rows. */
    public int maxVisibleItems = Integer.MAX_VALUE;
    /** Re-shows the popup when the list outgrew it (ResizePopupRunnable). */
    public final DropDownRunnable dropDownRunnable = new DropDownRunnable(this, 1);
    /** Hides the list selection (ListSelectorHider). */
    public final DropDownRunnable hideSelectorRunnable = new DropDownRunnable(this, 0);
    private PopupDataObserver observer;

    public PopupPresenter(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        this.popup = new PopupWindow(context, attrs, defStyleAttr);
        this.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    public void setAdapter(ListAdapter listAdapter) {
        if (observer == null) {
            observer = new PopupDataObserver(this);
        } else if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = listAdapter;
        if (listAdapter != null) {
            listAdapter.registerDataSetObserver(observer);
        }
        if (listView != null) {
            listView.setAdapter(listAdapter);
        }
    }

    /** Makes the list view; subclasses make their own kind. */
    public ListView2 createListView(Context context, boolean hijackFocus) {
        return new ListView2(context, hijackFocus);
    }

    /** Sets the width so that the list itself (inside the background's padding) is width wide. */
    public void setContentWidth(int width) {
        Drawable background = popup.getBackground();
        if (background != null) {
            Rect padding = new Rect();
            background.getPadding(padding);
            dropDownWidth = padding.left + padding.right + width;
        } else {
            dropDownWidth = width;
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void show() {
        if (listView == null) {
            ListView2 list = createListView(context, !modal);
            list.setAdapter(adapter);
            list.setOnItemClickListener(itemClickListener);
            list.setFocusable(true);
            list.setFocusableInTouchMode(true);
            list.setOnScrollListener(new PopupScrollListener(this));
            listView = list;
            popup.setContentView(list);
        }
        View anchor = anchorView;
        if (anchor == null) {
            return;
        }
        int width = dropDownWidth == ViewGroup.LayoutParams.WRAP_CONTENT ? anchor.getWidth() : dropDownWidth;
        int height = dropDownHeight;
        if (popup.isShowing()) {
            popup.update(anchor, horizontalOffset, verticalOffset, width, height);
            return;
        }
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setOutsideTouchable(!modal);
        popup.setFocusable(modal);
        popup.setTouchInterceptor(new PopupTouchListener(this));
        popup.showAsDropDown(anchor, horizontalOffset, verticalOffset);
        listView.setSelection(-1);
        if (!modal || listView.isInTouchMode()) {
            listView.setListSelectionHidden(true);
        }
        if (!modal) {
            handler.post(hideSelectorRunnable);
        }
    }

    public void dismiss() {
        popup.dismiss();
        popup.setContentView(null);
        listView = null;
        handler.removeCallbacks(dropDownRunnable);
    }
}
