// Stand-in for androidx.appcompat.widget.ContentFrameLayout (AndroidX AppCompat, served only as an AAR): the frame
// that holds a window's content. Called members only.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ContentFrameLayout extends FrameLayout {
    public ContentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
