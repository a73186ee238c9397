package unnamed;

import android.content.res.Resources;

import java.util.HashMap;

/**
 * The game's text table: strings of the current locale looked up by their resource name
 * ("start", "tweet_text68", "lang", ...). BaseGameView.applyLocale() makes one for the chosen
 * locale and publishes it through Game.setStrings().
 */
public final class Strings implements ResultHandler {
    /** Package whose string resources are searched; set by SKMActivity.onCreate(). */
    public static String packageName;

    /**
     * Cleared by GameScene when the title phase starts and set when a one-day pass is granted
     * (StageScene9.grantOneDayPass).
     */
    public static boolean ready;

    /** Resources of the chosen locale. */
    public Resources resources;
    /** Texts already looked up, by name. */
    public HashMap stringMap;

    /** Which job a holder built with Strings(kind) does; the billing code builds them (kind 6: product params). */
    public int kind;
    /** What a holder built with Strings(kind) carries: for kind 6 the product, and the result list of a query. */
    public Object target;
    /** A second value of such a holder: for kind 6 the offer token. */
    public Object extra;

    /** Title and message of a dialog text holder (RunnableTask kind 12 shows them in an alert). */
    public Object title;
    public Object message;

    public Strings(Resources resources) {
        this.resources = resources;
        this.stringMap = new HashMap();
    }

    public Strings(int kind) {
        this.kind = kind;
    }

    /**
     * A billing callback holder: owner is whom the answer goes to (the BillingHelper for kind 23, the
     * PurchaseScreen for kinds 26 and 27) and is kept in extra; value is what it carries (kind 23: the
     * ready callback, 26: the product ids asked for, 27: the purchase being acknowledged) and is kept in
     * target, where ProxyHolder.onConsumeResponse reads them.
     */
    public Strings(int kind, Object owner, Object value) {
        this.kind = kind;
        this.extra = owner;
        this.target = value;
    }

    /** A result holder (kind 19: a product-details answer): target is the product list, extra the second list. */
    public Strings(Object target, boolean unused, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Setup answer of the store connection (kind 23, BillingHelper.connectionListener): the helper is
     * connected only on code 0. The ready callback it carries (the purchase screen's ProxyHolder kind 11)
     * has no action in the tree (ProxyHolder.run throws for it), and the screen asks the store itself
     * whenever it opens, so it is not run.
     */
    public void onBillingSetupFinished(BillingResponse response) {
        BillingHelper client = (BillingHelper) this.extra;
        client.connected = response.responseCode == 0;
        if (!client.connected) {
            client.lastError = response.debugMessage;
            Log2.log("onBillingSetupFinished: " + response.responseCode + ": " + response.debugMessage);
        }
    }

    /**
     * Product details for the purchase screen (kind 26; extra is the PurchaseScreen, target the ids asked
     * for): on code 0 the products become the screen's list in the order of the ids and the list is shown
     * (sub-index 1); otherwise the screen shows the connection error with the code and message (sub-index 4).
     */
    @Override
    public void onResult(BillingResponse response, Strings items) {
        PurchaseScreen screen = (PurchaseScreen) this.extra;
        java.util.List found = items == null ? null : (java.util.List) items.target;
        if (response.responseCode == 0 && found != null && !found.isEmpty()) {
            ObjectList products = new ObjectList();
            java.util.List ids = (java.util.List) this.target;
            for (int i = 0; i < ids.size(); i++) {
                for (Object o : found) {
                    ProductInfo product = (ProductInfo) o;
                    if (product.productId.equals(ids.get(i))) {
                        products.add(product);
                        break;
                    }
                }
            }
            screen.products = products;
            screen.setSubIndex(1);
            return;
        }
        Log2.log("onProductDetailsResponse: " + response.responseCode + ": " + response.debugMessage);
        StringBuilder sb = new StringBuilder().append(Game.strings.get("ERROR_CONNECTION")).append("\n(Error code: ")
                .append(response.responseCode).append(", error message: ");
        screen.message = Helpers.appendAndBuild(response.debugMessage, ")", sb);
        screen.setSubIndex(4);
    }

    /**
     * Answer to acknowledging a purchase (kind 27: extra the PurchaseScreen, target the purchase): handled
     * as a consume answer is (ProxyHolder.onConsumeResponse reads this holder).
     */
    public void onBillingResult(BillingResponse response) {
        new ProxyHolder(this, this.kind).onConsumeResponse(response);
    }

    /**
     * A downloadable-font answer for a text view (target: the TypefaceResultApplier waiting for it): a
     * loaded typeface is applied; on failure the view keeps the typeface it has.
     */
    public void onFontResult(FontLoadResult result) {
        if (result.isSuccess() && this.target instanceof TypefaceResultApplier) {
            ((TypefaceResultApplier) this.target).applyTypeface(result.typeface);
        }
    }

    /**
     * The text of the string resource with this name, or "" when there is none: callers walk
     * numbered keys ("stage_order_manual0", "...1", ...) until they get "".
     */
    public String get(String key) {
        HashMap map = this.stringMap;
        if (map == null) {
            map = new HashMap();
            this.stringMap = map;
        }
        String cached = (String) map.get(key);
        if (cached != null) {
            return cached;
        }
        String text = "";
        Resources res = this.resources;
        if (res != null && key != null) {
            String pkg = packageName;
            int id = res.getIdentifier(key, "string", pkg);
            if (id != 0) {
                text = res.getString(id);
            }
        }
        if (key != null) {
            map.put(key, text);
        }
        return text;
    }

    /**
     * Puts the player's own character names into a text built from this table, such as the share
     * sentence of a result (StageScene9.getResultText). The table's default names ("name1" to
     * "name25") are replaced with the names saved in the name setting, and only while that setting
     * is on (StageScene9.isNameEnabled); otherwise, or without a game scene, the text is returned
     * unchanged. Longer default names are replaced first, so a name that contains another is not
     * cut apart.
     */
    public static String applyNames(String text, Strings table) {
        StageScene9 scene = Game.scene;
        if (text == null || table == null || scene == null || !scene.isNameEnabled()) {
            return text;
        }
        java.util.ArrayList<String[]> pairs = new java.util.ArrayList<String[]>();
        for (int i = 1; i <= 25; i++) {
            String defaultName = table.get("name" + i);
            if (defaultName == null || defaultName.length() == 0) {
                continue;
            }
            String ownName = scene.getCharacterName(i, true);
            if (ownName != null && !ownName.equals(defaultName)) {
                pairs.add(new String[]{defaultName, ownName});
            }
        }
        java.util.Collections.sort(pairs, new java.util.Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return b[0].length() - a[0].length();
            }
        });
        // Each default name is first swapped for a marker, so a saved name that equals another
        // default name is not replaced a second time.
        String result = text;
        for (int i = 0; i < pairs.size(); i++) {
            result = result.replace(pairs.get(i)[0], "\0" + i + "\0");
        }
        for (int i = 0; i < pairs.size(); i++) {
            result = result.replace("\0" + i + "\0", pairs.get(i)[1]);
        }
        return result;
    }

}
