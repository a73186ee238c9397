// Stand-in for androidx.core.widget.NestedScrollView (AndroidX Core, not on Maven Central): a vertical scroll
// container of one child. The game's layouts use none. Called members only: getScrollRange() and v() (the
// library's smoothScrollBy(dx, dy, withNestedScrolling)); setFrameContentVelocity comes from View.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How far the content can scroll: the child's height (with margins) beyond the visible height, or 0. */
    public int getScrollRange() {
        if (getChildCount() == 0) {
            return 0;
        }
        View child = getChildAt(0);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int childSize = child.getHeight() + lp.topMargin + lp.bottomMargin;
        int parentSpace = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, childSize - parentSpace);
    }

    /** smoothScrollBy: scrolls vertically by dy, kept within the scroll range (no animation here). */
    public void v(int dx, int dy, boolean withNestedScrolling) {
        if (getChildCount() == 0) {
            return;
        }
        int scrollY = getScrollY();
        int target = Math.max(0, Math.min(scrollY + dy, getScrollRange()));
        scrollTo(getScrollX(), target);
    }
}
