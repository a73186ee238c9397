package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/**
 * Routes a list-item click to the dialog's click listener, then decides from params whether the
 * dialog closes.
 */
public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams params;
    public final DialogController dialog;

    public DialogItemClickListener(DialogParams params, DialogController dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        DialogParams params = this.params;
        params.itemClickListener.onClick(dialog.dialog, position);
        // A plain item list closes the dialog after the click. A single-choice list stays open.
        if (!params.isSingleChoice)
            dialog.dialog.dismiss();
    }
}
