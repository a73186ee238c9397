// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.util.Log;

import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzkw;

/**
 * The billing logger's transport (BillingEventLogger(Context, ...) builds it): client is the "proto" transport, or
 * failed is set when the transport could not be set up. The transport classes of this tree have no send path, so a
 * record is written to the device log (verbose) instead of being uploaded.
 */
public final class ClientHolder {
    public ClassMap client;
    public boolean failed;

    public void log(zzkw message) {
        if (failed || client == null) {
            zzc.zzn("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        if (Log.isLoggable("BillingLogger", Log.VERBOSE)) {
            Log.v("BillingLogger", String.valueOf(message));
        }
    }
}
