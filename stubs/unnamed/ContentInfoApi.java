// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Content handed over by an input method: the content URI, its description and an optional link
 * (ContentInfoWrapper wraps the platform InputContentInfo behind it).
 */
public interface ContentInfoApi {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    /** Asks for temporary permission to read the content URI. */
    void requestPermission();

    /** The platform object behind this, or null where there is none. */
    Object getInputContentInfo();
}
