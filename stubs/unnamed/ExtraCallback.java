// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * Receives the events a Custom Tabs browser sends back (androidx.browser CustomTabsCallback).
 * CallbackStub gets them over Binder and posts each one here. Every event is optional: a
 * subclass overrides the ones it wants, and by default an event is simply taken and ignored.
 */
public class ExtraCallback {
    /** Page navigation event (started, finished, failed, aborted, tab shown or hidden). */
    public void onNavigationEvent(int navigationEvent, Bundle extras) {
    }

    /** Browser-specific event without a reply. */
    public void extraCallback(String callbackName, Bundle args) {
    }

    /** Browser-specific event that wants a reply; no reply (null) unless a subclass gives one. */
    public Bundle extraCallbackWithResult(String callbackName, Bundle args) {
        return null;
    }

    /** The postMessage channel is ready to use. */
    public void onMessageChannelReady(Bundle extras) {
    }

    /** A message arrived over the postMessage channel. */
    public void onPostMessage(String message, Bundle extras) {
    }

    /** Result of a digital asset link check for the given relation and origin. */
    public void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras) {
    }

    /** A partial custom tab was resized to the given height. */
    public void onActivityResized(int height, int width, Bundle extras) {
    }

    /** The custom tab was laid out at the given place and state. */
    public void onActivityLayout(int left, int top, int right, int bottom, int state, Bundle extras) {
    }

    /** The browser finished warming up. */
    public void onWarmupCompleted(Bundle extras) {
    }

    /** The tab was minimized. */
    public void onMinimized(Bundle extras) {
    }

    /** The tab came back from being minimized. */
    public void onUnminimized(Bundle extras) {
    }
}
