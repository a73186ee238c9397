/*
 * Passes content to a View's platform receive-content API, unwrapping the payload's ContentInfo
 * and wrapping the result back up.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ContentReceiverCompat {
    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static ContentWrapper performReceiveContent(View view, ContentWrapper payload) {
        ContentInfo contentInfo = payload.compat.getContentInfo();
        Objects.requireNonNull(contentInfo);
        ContentInfo received = view.performReceiveContent(contentInfo);
        if (received == null) {
            return null;
        }
        // Returns null when the view consumed everything. It reuses the original wrapper when the
        // same ContentInfo comes back, and builds a new wrapper for a different one.
        return received == contentInfo ? payload : new ContentWrapper(new CompatWrapper(received));
    }
}
