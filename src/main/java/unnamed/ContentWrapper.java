package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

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

    public ContentInfo toContentInfo() {
        return compat.getContentInfo();
    }

    @Override
    public String toString() {
        return compat.toString();
    }
}
