package unnamed;

import android.content.res.Resources;

import java.util.HashMap;

/**
 * The game's text table: strings of the current locale looked up by their resource name
 * ("start", "tweet_text68", "lang", ...). BaseGameView.applyLocale() makes one for the chosen
 * locale and publishes it through Game.setStrings().
 */
public final class Strings {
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

    public Strings(Resources resources) {
        this.resources = resources;
        this.stringMap = new HashMap();
    }

    public Strings(int kind) {
        this.kind = kind;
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

    public String getText(String key) {
        return get(key);
    }

    public String getString(String key) {
        return get(key);
    }

    public String getRaw(String key) {
        return get(key);
    }

    public String getFormatted(String key) {
        return get(key);
    }

    public String getLabel(String key) {
        return get(key);
    }

    public String getTextAlt(String key) {
        return get(key);
    }

    public String getVariantText(String key) {
        return get(key);
    }

    public String getLocalizedString(String key) {
        return get(key);
    }

    public String optString(String key) {
        return get(key);
    }

    public String getOrEmpty(String key) {
        return get(key);
    }

    public String lookup(String key) {
        return get(key);
    }
}
