// Stand-in for androidx.fragment.app.g (AndroidX Fragment, obfuscated name of DialogFragment; not on
// Maven Central). Called members only: the dialog it shows and the cancel hook that
// DialogCancelListener forwards to.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;

public class g {
    /** The dialog this fragment shows, or null before it is created. */
    public Dialog mDialog;

    /** Called when the dialog is cancelled; like DialogFragment, nothing happens by default. */
    public void onCancel(DialogInterface dialog) {
    }

    /** Finds a view of the fragment's dialog (the dialog is its view container). */
    public android.view.View onFindViewById(int id) {
        Dialog dialog = mDialog;
        return dialog != null ? dialog.findViewById(id) : null;
    }

    /** Whether the dialog exists to look views up in. */
    public boolean onHasView() {
        return mDialog != null;
    }
}
