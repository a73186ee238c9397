/*
 * A dialog click handler that tells the completion listener of the BannerLoader held by an
 * ErrorReportRunnable that the dialog was answered, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final ErrorReportRunnable holder;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ErrorReportRunnable current = this.holder;
        CompletionListener listener = (CompletionListener) ((BannerLoader) current.target).listener;
        // A null listener makes the click do nothing.
        if(listener != null) {
            listener.onComplete();
        }
    }

    public DialogClickListener(ErrorReportRunnable holder) {
        super();
        this.holder = holder;
    }
}
