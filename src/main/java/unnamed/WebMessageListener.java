/*
 * Callback for messages posted from a WebView, with source origin, main-frame flag and reply
 * proxy.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public interface WebMessageListener {
    void onPostMessage(WebView view, WebMessageData message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy);
}
