// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything a purchase flow is launched with: the products (one ProductParams each), the subscription options,
 * extra parameters, and whether the first product names its package.
 */
public final class PurchaseFlowParams {
    public boolean hasPackageName;
    public FlowOptions options;
    public ArrayList<Object> extraParams;
    public List<ProductParams> productParamsList;
}
