// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * A view's accessibility delegate that can be subclassed and chained (AccessibilityDelegateCompat):
 * every call goes to the original platform delegate unless a subclass overrides it. The view
 * holds the bridge (an AccessibilityDelegateTag), which calls back into this object.
 */
public class AccessibilityDelegateWrapper {
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();

    public final View.AccessibilityDelegate originalDelegate;
    public final View.AccessibilityDelegate bridge;

    public AccessibilityDelegateWrapper() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateWrapper(View.AccessibilityDelegate originalDelegate) {
        this.originalDelegate = originalDelegate;
        this.bridge = new AccessibilityDelegateTag(this);
    }

    public void sendAccessibilityEvent(View host, int eventType) {
        originalDelegate.sendAccessibilityEvent(host, eventType);
    }

    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        originalDelegate.sendAccessibilityEventUnchecked(host, event);
    }

    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return originalDelegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        originalDelegate.onPopulateAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        originalDelegate.onInitializeAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return originalDelegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return originalDelegate.performAccessibilityAction(host, action, args);
    }
}
