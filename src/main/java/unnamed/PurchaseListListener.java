package unnamed;

import java.util.List;

/**
 * Receives the purchases found when earlier purchases are restored (an empty list when there are none).
 */
public interface PurchaseListListener {
    void restorePurchases(List<?> list);
}
