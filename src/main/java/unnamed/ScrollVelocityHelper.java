/*
 * Sets a nested scroll view's frame content velocity, ignoring a LinkageError when that method
 * can't be linked at runtime.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollVelocityHelper {
    public static void setScrollVelocity(NestedScrollView nestedScrollView, float velocityY) {
        try {
            nestedScrollView.setFrameContentVelocity(velocityY);
        } catch (LinkageError unused) {
        }
    }
}
