// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.ClipData;

/**
 * Content handed to a view to receive (AndroidX ContentInfoCompat): the clip, its source and flags,
 * read through compat (a CompatWrapper around ContentInfo on API 31+).
 */
public final class ContentWrapper {
    public final ClipContentSource compat;

    public ContentWrapper(ClipContentSource compat) {
        this.compat = compat;
    }

    public ClipData getClip() {
        return compat.getClipData();
    }

    public int getSource() {
        return compat.getSource2();
    }

    public int getFlags() {
        return compat.getFlags2();
    }

    @Override
    public String toString() {
        return compat.toString();
    }
}
