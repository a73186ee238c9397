/*
 * Forwards a dialog cancel to the fragment's onCancel, passing the fragment's own mDialog rather
 * than the DialogInterface it received.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final androidx.fragment.app.g fragment;

    public DialogCancelListener(androidx.fragment.app.g fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        androidx.fragment.app.g fragment = this.fragment;
        // If the fragment has no dialog at that moment, the cancel is dropped.
        if (fragment.mDialog != null) {
            fragment.onCancel(fragment.mDialog);
        }
    }
}
