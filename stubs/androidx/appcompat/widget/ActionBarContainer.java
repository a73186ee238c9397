// Stand-in for androidx.appcompat.widget.ActionBarContainer (AndroidX AppCompat, served only as an AAR): the frame
// around an action bar, drawing its primary, stacked or split background through unnamed.ActionBarContainerDrawable.
// The game shows no action bar. Called members only, with the R8 field names the app code reads.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ActionBarContainer extends FrameLayout {
    /** The primary background (mBackground). */
    public Drawable d;
    /** The stacked-tabs background (mStackedBackground). */
    public Drawable e;
    /** The split action bar background (mSplitBackground). */
    public Drawable f;
    /** Whether this is the split action bar (mIsSplit). */
    public boolean g;
    /** Whether stacked tabs are showing (mIsStacked). */
    public boolean h;

    public ActionBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(new unnamed.ActionBarContainerDrawable(this));
    }

    public void setPrimaryBackground(Drawable background) {
        d = background;
        invalidate();
    }

    public void setStackedBackground(Drawable background) {
        e = background;
        invalidate();
    }

    public void setSplitBackground(Drawable background) {
        f = background;
        invalidate();
    }
}
