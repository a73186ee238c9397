/*
 * Wraps an InputConnection so content committed by an input method is first offered to a listener.
 * The wrapped connection receives the content only when the listener returns false.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final TaskWrapper listener;

    public ContentInputConnection(
        InputConnection target, TaskWrapper listener) {
        super(target, false);
        this.listener = listener;
    }

    @Override
    public final boolean commitContent(
        final InputContentInfo contentInfo, int flags,
        final Bundle opts) {
        CompatWrapper wrappedInfo = null;
        // Below API level 25, or when contentInfo is null, the listener is passed null rather than
        // a wrapped info.
        if (contentInfo != null && Build.VERSION.SDK_INT >= 25) {
            wrappedInfo = new CompatWrapper(
                new ContentInfoWrapper(contentInfo), 18);
        }
        return listener.commitContent(wrappedInfo, flags, opts) || super.commitContent(contentInfo, flags, opts);
    }
}
