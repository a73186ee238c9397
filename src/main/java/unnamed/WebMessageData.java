package unnamed;

/**
 * A message posted from a page's JavaScript to a WebMessageListener: either a string or
 * an array buffer, as the page sent it (AndroidX WebKit's WebMessageCompat role). CompatWrapper
 * builds it from the boundary payload.
 */
public final class WebMessageData {
    /** 0 for a string payload, 1 for an array buffer. */
    public final int type;
    public final String data;
    public final byte[] arrayBuffer;

    public WebMessageData(String data) {
        this.type = 0;
        this.data = data;
        this.arrayBuffer = null;
    }

    public WebMessageData(byte[] arrayBuffer) {
        this.type = 1;
        this.data = null;
        this.arrayBuffer = arrayBuffer;
    }

    public String getData() {
        return data;
    }

    public byte[] getArrayBuffer() {
        return arrayBuffer;
    }

    public int getType() {
        return type;
    }
}
