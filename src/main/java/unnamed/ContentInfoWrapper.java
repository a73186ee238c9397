/*
 * Adapts a platform InputContentInfo to ContentInfoApi. Each accessor forwards to the wrapped
 * object, which is either built from the given URIs and description or passed in as an existing
 * instance.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Wraps a platform {@link InputContentInfo}.
 */
public final class ContentInfoWrapper implements ContentInfoApi {
    public final InputContentInfo info;

    public ContentInfoWrapper(Uri contentUri,
                       ClipDescription description,
                       Uri linkUri) {
        info = new InputContentInfo(contentUri, description, linkUri);
    }

    public ContentInfoWrapper(Object inputContentInfo) {
        // A ClassCastException is thrown here if the argument is not an InputContentInfo.
        info = (InputContentInfo) inputContentInfo;
    }
    @Override
    public final Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public final ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public final Uri getLinkUri() {
        return info.getLinkUri();
    }

    @Override
    public final void requestPermission() {
        info.requestPermission();
    }

    @Override
    public final Object getInputContentInfo() {
        // Returns the wrapped platform object itself, typed as Object.
        return info;
    }
}
