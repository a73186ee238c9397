/*
 * Callback receiving a BillingResponse together with a Strings value.
 */
package unnamed;

public interface ResultHandler {
    void onResult(BillingResponse response, Strings items);
}
