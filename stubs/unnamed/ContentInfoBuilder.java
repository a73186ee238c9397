// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds a ContentWrapper (AndroidX ContentInfoCompat.Builder's role): on API 31+ a CompatWrapper
 * around ContentInfo.Builder, else the legacy field-holding builder.
 */
public interface ContentInfoBuilder {
    ContentWrapper build();

    void setExtras(Bundle extras);

    void setFlags(int flags);

    void setLinkUri(Uri linkUri);
}
