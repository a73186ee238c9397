/*
 * Clickable text span that forwards a click to its host accessibility node as the stored action.
 * The span id goes along in the arguments so the node's handler can tell which span was clicked.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that performs an accessibility action on its host node when clicked.
 */
public final class AccessibleClickableSpan extends ClickableSpan {
    public final android.view.accessibility.AccessibilityNodeInfo host;
    public final int spanId;
    public final int action;

    public AccessibleClickableSpan(int virtualDescendantId, android.view.accessibility.AccessibilityNodeInfo host, int action) {
        super();
        this.spanId = virtualDescendantId;
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View widget) {
        Bundle arguments = new Bundle();
        // The id travels in a fresh Bundle under the fixed key, built anew on each click.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.performAction(action, arguments);
    }
}
