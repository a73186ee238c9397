// Stand-in for the Play HSDP client's callback stub (the binder object IHsdpService answers prewarm/show/end-session
// calls through; the library is not on Maven Central). Called members only: the client it belongs to and the caller's
// result callback. Being a local binder (AbstractPlayCoreTask) it can be written into a request parcel; the answers'
// wire format is the library's, so this stand-in does not decode incoming transactions.
package unnamed;

public class PrewarmCallbackAdapter extends AbstractPlayCoreTask {
    public final HsdpClient client;
    /** Told of the answer of the call this adapter was made for; null for the client's shared adapter. */
    public final ResultCallback resultCallback;

    public PrewarmCallbackAdapter(HsdpClient client) {
        this(client, null);
    }

    public PrewarmCallbackAdapter(HsdpClient client, ResultCallback resultCallback) {
        this.client = client;
        this.resultCallback = resultCallback;
    }
}
