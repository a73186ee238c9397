// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * One product of a purchase flow: the product details and the offer token chosen for it. Built from the builder
 * holder, whose target is the ProductInfo and whose extra is the offer token (null when the product has none).
 */
public final class ProductParams {
    public final ProductInfo product;
    public final String offerToken;

    public ProductParams(Strings builder) {
        this.product = (ProductInfo) builder.target;
        this.offerToken = (String) builder.extra;
    }
}
