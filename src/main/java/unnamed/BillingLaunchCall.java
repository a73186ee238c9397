/*
 * Callable that asks the bound billing service for launch data for one product and returns a
 * result object instead of throwing. It reads the service reference under the client's lock, then
 * calls it with the API version, the app's package name, the product id and type, and the extra
 * parameters. A missing service or a caught exception becomes an error result built by zzc.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.internal.play_billing.zzar;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjs;

import java.util.concurrent.Callable;

public final class BillingLaunchCall implements Callable {
    public final BillingClientCore client;
    public final int apiVersion;
    public final String sku;
    public final String skuType;
    public final Bundle extraParams;

    /**
     * The ClientState argument is accepted but not stored.
     */
    public BillingLaunchCall(BillingClientCore billingClient, int i, String str, String str2, ClientState clientState, Bundle bundle) {
        this.client = billingClient;
        this.apiVersion = i;
        this.sku = str;
        this.skuType = str2;
        this.extraParams = bundle;
    }

    @Override
    public final Object call() {
        Bundle f;
        BillingClientCore billingClient = this.client;
        int i = this.apiVersion;
        String str = this.sku;
        String str2 = this.skuType;
        Bundle bundle = this.extraParams;
        try {
            zzar service;
            // Only the read of the field is locked; the remote call runs outside the lock, so it
            // does not hold serviceLock while waiting.
            synchronized (billingClient.serviceLock) {
                service = billingClient.service;
            }
            // A null service is reported as disconnected, and no remote call is made.
            if (service == null) {
                return zzc.zzd(BillingResults.SERVICE_DISCONNECTED, zzjs.SERVICE_RESET_TO_NULL);
            }
            return service.zzg(i, billingClient.context.getPackageName(), str, str2, null, bundle);
        } catch (DeadObjectException e) {
            f = zzc.zze(BillingResults.SERVICE_DISCONNECTED, zzjs.LAUNCH_BILLING_FLOW_EXCEPTION, ErrorFormatter.format(e));
            return f;
        } catch (Exception e2) {
            f = zzc.zze(BillingResults.INTERNAL_ERROR, zzjs.LAUNCH_BILLING_FLOW_EXCEPTION, ErrorFormatter.format(e2));
            return f;
        }
    }
}
