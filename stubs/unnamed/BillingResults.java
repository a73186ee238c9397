// Stand-in for the Play Billing library's table of ready-made billing results (com.android.billingclient.api.zzcj and
// the ApiSuccess log factory beside it; the library is not on Maven Central). Called members only.
package unnamed;

import com.google.android.gms.internal.play_billing.zzjp;
import com.google.android.gms.internal.play_billing.zzjz;

public final class BillingResults {
    /** The response code of success (BillingResponseCode.OK). */
    public static final int statusCode = 0;

    public static final BillingResponse ASYNC_TIMEOUT = make(-3, "Timeout communicating with service.");
    public static final BillingResponse SERVICE_DISCONNECTED = make(-1, "Service connection is disconnected.");
    public static final BillingResponse INTERNAL_ERROR = make(6, "An internal error occurred.");
    public static final BillingResponse RECONNECT_FAILED = make(-1, "Unable to reconnect to the billing service.");
    public static final BillingResponse serviceError = make(6, "An error occurred while calling the billing override service.");

    private BillingResults() {
    }

    private static BillingResponse make(int code, String message) {
        BillingResponse response = new BillingResponse();
        response.responseCode = code;
        response.debugMessage = message;
        return response;
    }

    /** The log record of a successful call of the given type (26: override service connected) and broadcast action. */
    public static zzjp createResult(int type, zzjz action) {
        return new zzjp(type, action);
    }
}
