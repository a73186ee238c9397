/*
 * An accessibility delegate for a NestedScrollView that reports it as a plain ScrollView. It
 * offers scroll actions only in directions that still have room, fills scroll events with the
 * current offsets, and performs page-sized scrolls. The view passed in is cast to NestedScrollView
 * without a check, so the delegate must only be attached to one. Base info comes from
 * originalDelegate, and actions are offered to super first.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateWrapper {
    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfo nodeInfo) {
        final AccessibilityNodeInfo info = nodeInfo;
        // The base info is filled first so the class name and actions set below win.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, info);
        final NestedScrollView nestedScrollView = (NestedScrollView)view;
        info.setClassName((CharSequence)ScrollView.class.getName());
        // A disabled view is left unscrollable, with no scroll actions.
        if (!view.isEnabled()) {
            return;
        }
        final int scrollRange = nestedScrollView.getScrollRange();
        if (scrollRange > 0) {
            info.setScrollable(true);
            // Example: range 500 and scrollY 0 offer only forward and down; scrollY 500 offers
            // only backward and up.
            if (nestedScrollView.getScrollY() > 0) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP);
            }
            if (nestedScrollView.getScrollY() < scrollRange) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN);
            }
        }
    }

    @Override
    public final void onPopulateAccessibilityEvent(final View view, final AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        final NestedScrollView nestedScrollView = (NestedScrollView)view;
        accessibilityEvent.setClassName((CharSequence)ScrollView.class.getName());
        final boolean scrollable = nestedScrollView.getScrollRange() > 0;
        accessibilityEvent.setScrollable(scrollable);
        accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
        accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
        accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
        accessibilityEvent.setMaxScrollY(nestedScrollView.getScrollRange());
    }

    @Override
    public final boolean performAccessibilityAction(final View view, final int action, final Bundle bundle) {
        // Actions the base delegate handles are not performed a second time.
        if (super.performAccessibilityAction(view, action, bundle)) {
            return true;
        }
        final NestedScrollView nestedScrollView = (NestedScrollView)view;
        if (nestedScrollView.isEnabled()) {
            int height = nestedScrollView.getHeight();
            final Rect rect = new Rect();
            // When the view is untransformed and visible, the page is its on-screen height rather
            // than its full height.
            if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                height = rect.height();
            }
            switch (action) {
                default: {
                    return false;
                }
                // scroll backward / scroll up
                case 8192:
                case 16908344: {
                    // Example: height 800 with top and bottom padding of 20 gives a page of 760;
                    // from scrollY 500, max(500 - 760, 0) is 0.
                    final int page = height - nestedScrollView.getPaddingBottom() - nestedScrollView.getPaddingTop();
                    final int max = Math.max(nestedScrollView.getScrollY() - page, 0);
                    // At the top nothing moves and false reports the action as unhandled.
                    if (max != nestedScrollView.getScrollY()) {
                        nestedScrollView.v(0 - nestedScrollView.getScrollX(), max - nestedScrollView.getScrollY(), true);
                        return true;
                    }
                    return false;
                }
                // scroll forward / scroll down
                case 4096:
                case 16908346: {
                    final int page = height - nestedScrollView.getPaddingBottom() - nestedScrollView.getPaddingTop();
                    // Example: scrollY 300, page 760 and range 900 give min(1060, 900) = 900.
                    final int min = Math.min(nestedScrollView.getScrollY() + page, nestedScrollView.getScrollRange());
                    if (min != nestedScrollView.getScrollY()) {
                        nestedScrollView.v(0 - nestedScrollView.getScrollX(), min - nestedScrollView.getScrollY(), true);
                        return true;
                    }
                    // At the end of the range this falls through to return false.
                    break;
                }
            }
        }
        return false;
    }
}
