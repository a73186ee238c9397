// Stand-in for the Play HSDP client (com.google.android.play.core.hsdp's HsdpClientImpl, "HsdpClientImpl" in the logs;
// the library is not on Maven Central). Called members only: the context, the manager of the binding to the Play
// Store's IHsdpService (nothing is bound until a call is queued on it; without a Play Store it never connects), the
// callback adapter the service answers through, and the pending requests by key.
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class HsdpClient {
    public final Context context;
    /** The binding to IHsdpService (ServiceConnMgrImpl); its service is null until connected. */
    public final ServiceConnection2 connection;
    /** What the service calls back through. */
    public PrewarmCallbackAdapter callback;
    /** Requests waiting for an answer, by key (MapKeyRemover removes answered ones). */
    public final Map entries = new HashMap();

    public HsdpClient(Context context, Intent serviceIntent) {
        this.context = context;
        // Any service type other than 21 (HPOA) makes the binding wrap the binder as IHsdpService.
        this.connection = new ServiceConnection2(context, "HsdpService", serviceIntent, new ResourceCache(20));
    }
}
