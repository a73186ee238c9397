// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;

import jp.ne.valrevex.android.game.emono_hofuru.R;

/**
 * The alert dialog DeleteAction.build() assembles (the role of appcompat's AlertDialog): a Dialog
 * whose parts (title or custom title, icon, item list) are filled into its DialogController and
 * laid out when the dialog is created.
 */
public final class DialogWrapper extends Dialog {
    public final DialogController controller;

    public DialogWrapper(Context context, int theme) {
        super(context, resolveTheme(context, theme));
        this.controller = new DialogController(this, getWindow(), R.layout.select_dialog_list,
                android.R.layout.select_dialog_item, android.R.layout.select_dialog_singlechoice);
    }

    /**
     * A full resource id (package byte set) is used as it is; anything else is replaced by the
     * context theme's alertDialogTheme.
     */
    public static int resolveTheme(Context context, int resId) {
        if (((resId >>> 24) & 0xFF) >= 1) {
            return resId;
        }
        TypedValue out = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, out, true);
        return out.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogController c = this.controller;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (c.customTitleView != null) {
            root.addView(c.customTitleView);
        } else if (c.title != null) {
            setTitle(c.title);
        }
        if (c.listView != null) {
            if (c.adapter != null) {
                c.listView.setAdapter(c.adapter);
            }
            if (c.checkedItem > -1) {
                c.listView.setItemChecked(c.checkedItem, true);
                c.listView.setSelection(c.checkedItem);
            }
            root.addView(c.listView);
        }
        setContentView(root);
    }
}
