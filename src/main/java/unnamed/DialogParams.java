/*
 * A plain holder of dialog settings. Callers fill the fields and read them back later; it has no
 * behaviour beyond obtaining an inflater from the themed context.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class DialogParams {
    public final ContextThemeWrapper context;
    public final LayoutInflater inflater;
    public CharSequence title;
    public View view;
    /**
     * -1 means no item is checked.
     */
    public int checkedItem = -1;
    public boolean cancelable;
    public Drawable icon;
    public ListAdapter adapter;
    public DialogKeyHandler messageHandler;
    public DialogInterface.OnClickListener itemClickListener;
    /** A view shown in place of title and icon (none unless set). */
    public View customTitleView;
    /** The item list is single-choice (checkable). */
    public boolean isSingleChoice;

    public DialogParams(ContextThemeWrapper contextThemeWrapper) {
        this.context = contextThemeWrapper;
        // The inflater comes from the themed context, so views inflated through it use that theme.
        this.inflater = (LayoutInflater) contextThemeWrapper.getSystemService("layout_inflater");
    }
}
