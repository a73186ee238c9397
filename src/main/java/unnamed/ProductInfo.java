package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details of one product as the store reports them, read from its JSON: id, type, title, description and, for a
 * one-time product, the offer with its price and the token that a purchase flow names.
 */
public final class ProductInfo {
    public final String jsonText;
    public final JSONObject json;
    public final String productId;
    public final String productType;
    public final String title;
    public final String name;
    public final String description;
    private final Offer offer;

    /** The price offer of a one-time product. */
    public static final class Offer {
        public final String formattedPrice;
        public final long priceAmountMicros;
        public final String priceCurrencyCode;
        public final String offerToken;

        public Offer(JSONObject json) {
            this.formattedPrice = json.optString("formattedPrice");
            this.priceAmountMicros = json.optLong("priceAmountMicros");
            this.priceCurrencyCode = json.optString("priceCurrencyCode");
            this.offerToken = json.optString("offerIdToken");
        }
    }

    /**
     * An empty productId is refused. A product without "oneTimePurchaseOfferDetails" has no offer.
     */
    public ProductInfo(String jsonText) throws JSONException {
        this.jsonText = jsonText;
        this.json = new JSONObject(jsonText);
        this.productId = json.optString("productId");
        this.productType = json.optString("type");
        if (productId.isEmpty()) {
            throw new IllegalArgumentException("Product id cannot be empty.");
        }
        this.title = json.optString("title");
        this.name = json.optString("name");
        this.description = json.optString("description");
        JSONObject offerJson = json.optJSONObject("oneTimePurchaseOfferDetails");
        this.offer = offerJson != null ? new Offer(offerJson) : null;
    }

    /** Null for a product that is not a one-time product. */
    public Offer getOffer() {
        return offer;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProductInfo && jsonText.equals(((ProductInfo) other).jsonText);
    }

    @Override
    public int hashCode() {
        return jsonText.hashCode();
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + jsonText + "'}";
    }
}
