package unnamed;

/**
 * The reply channel handed to a WebMessageListener with each message (AndroidX WebKit's
 * JavaScriptReplyProxy role). It keeps the WebView's boundary object it was made for, so
 * CompatWrapper can hand out the same proxy for the same boundary on later messages.
 */
public final class ReplyProxy {
    public final Object boundary;

    public ReplyProxy(Object boundary) {
        this.boundary = boundary;
    }
}
