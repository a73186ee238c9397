// Stand-in for com.android.billingclient.api.QueryProductDetailsParams (Play Billing; not on Maven Central): which
// products to ask the store about. Called members only.
package unnamed;

import java.util.List;

public class SessionRequest {
    /** "inapp" or "subs". */
    public final String productType;
    public final List<String> productIds;

    public SessionRequest(String productType, List<String> productIds) {
        this.productType = productType;
        this.productIds = productIds;
    }
}
