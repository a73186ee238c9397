/*
 * Wraps one store purchase: the constructor parses the JSON once, the getters read fields from
 * that parsed object, and equality compares the raw JSON text plus the signature.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One purchase as the store reports it: its JSON (order, product ids, state, token, acknowledged flag) and the
 * signature over that JSON.
 */
public final class PurchaseRecord {
    public final String originalJson;
    public final String signature;
    public final JSONObject json;

    public PurchaseRecord(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        // Parsing here means malformed JSON throws JSONException from the constructor, so every
        // record holds a parsed object.
        this.json = new JSONObject(originalJson);
    }

    /**
     * The ids from "productIds", or the single "productId" of older records.
     */
    public ArrayList<String> getProductIds() {
        ArrayList<String> ids = new ArrayList<>();
        if (json.has("productIds")) {
            JSONArray array = json.optJSONArray("productIds");
            // optJSONArray gives null when "productIds" is not an array, leaving the list empty.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ids.add(array.optString(i));
                }
            }
        } else if (json.has("productId")) {
            ids.add(json.optString("productId"));
        }
        return ids;
    }

    public String getPurchaseToken() {
        // "token" wins; without it "purchaseToken" is used, and with neither the result is the
        // empty string.
        return json.optString("token", json.optString("purchaseToken"));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PurchaseRecord)) {
            return false;
        }
        PurchaseRecord record = (PurchaseRecord) other;
        // String.valueOf turns a null signature into "null", so two null signatures compare equal
        // without throwing.
        return originalJson.equals(record.originalJson) && String.valueOf(signature).equals(String.valueOf(record.signature));
    }

    @Override
    public int hashCode() {
        // Hashing only the JSON agrees with equals, since equal records have equal JSON.
        return originalJson.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
