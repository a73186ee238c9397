/*
 * Read-only view of clip content: ClipData, ContentInfo, flags and source.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipContentSource {
   int getFlags2();
   ClipData getClipData();
   int getSource2();
   ContentInfo getContentInfo();
}
