// Stand-in for com.android.billingclient.api.BillingClient.Builder (Play Billing; the library is not on Maven
// Central): the fields PurchaseScreen sets before it builds the client, and the check that picks the testing client.
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class BillingBuilder {
    public final Context context;
    /** Receives purchase updates. */
    public PurchaseScreen listener;
    /** The pending-purchases setting (one-time products). */
    public FallbackProviderFactory pendingPurchases;
    public boolean enabled;

    public BillingBuilder(Context context) {
        this.context = context;
    }

    /**
     * Whether the billing-overrides testing client is wanted: the app's manifest meta-data
     * "com.google.android.play.billingclient.enableBillingOverridesTesting" is true.
     */
    public boolean useAlternativeClient() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception e) {
            return false;
        }
    }
}
