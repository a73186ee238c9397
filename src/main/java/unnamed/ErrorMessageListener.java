package unnamed;

/**
 * Told when a purchase could not be made, with the error message (may be null).
 */
public interface ErrorMessageListener {
    void onPurchaseError(String message);
}
