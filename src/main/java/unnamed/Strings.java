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
