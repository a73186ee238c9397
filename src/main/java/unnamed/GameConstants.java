package unnamed;

/**
 * Shared fonts, colours and store product identifiers, held as static data only.
 */
public abstract class GameConstants {
    public static final FontStyle DEFAULT_FONT;
    public static final Color2 LIGHT_GRAY;
    public static final Color2 DARK_ORANGE;
    public static final Color2 SECONDARY_COLOR;
    public static final Color2 RED_ORANGE;
    public static final Color2 ACCENT_COLOR;
    public static final Color2 GREEN;
    public static final Color2 BROWN;
    public static final Color2 LIGHT_BROWN;
    public static final Color2 PRIMARY_COLOR;
    public static final Color2 HIGHLIGHT_COLOR;
    public static final Color2 PEACH;
    public static final Color2 PALE_GRAY;
    public static final Color2 GOLD;
    public static final Color2 DARK_RED;
    public static final String[] PRODUCT_IDS;
    public static final String[] UNLOCK_PRODUCT_IDS;
    // Short keys matching UNLOCK_PRODUCT_IDS by position
    public static final String[] UNLOCK_KEYS;

    static {
        DEFAULT_FONT = new FontStyle(16);
        LIGHT_GRAY = new Color2(200, 200, 200);
        DARK_ORANGE = new Color2(170, 100, 0);
        SECONDARY_COLOR = Color2.SECONDARY;
        RED_ORANGE = new Color2(255, 80, 40);
        ACCENT_COLOR = Color2.ACCENT;
        GREEN = new Color2(60, 180, 40);
        BROWN = new Color2(170, 90, 40);
        LIGHT_BROWN = new Color2(230, 150, 100);
        PRIMARY_COLOR = Color2.PRIMARY;
        HIGHLIGHT_COLOR = Color2.HIGHLIGHT;
        PEACH = new Color2(255, 220, 190);
        PALE_GRAY = new Color2(230, 230, 230);
        GOLD = new Color2(220, 176, 96);
        DARK_RED = new Color2(185, 50, 0);
        // All eleven store product IDs. The first five reappear, in the same order, in
        // UNLOCK_PRODUCT_IDS, and the other six get no unlock key.
        PRODUCT_IDS = new String[]{"emono_hofuru_iap_name", "emono_hofuru_iap_story_setting",
                "emono_hofuru_remove_ad_banner", "emono_hofuru_remove_ad_interstitial",
                "emono_hofuru_remove_ad_banner_interstitial", "emono_hofuru_donation_low", "emono_hofuru_donation_middle",
                "emono_hofuru_donation_high", "emono_hofuru_donation_high5k", "emono_hofuru_donation_high10k",
                "emono_hofuru_donation_high30k"};
        // Reordering this array without UNLOCK_KEYS breaks the positional pairing.
        UNLOCK_PRODUCT_IDS = new String[]{"emono_hofuru_iap_name", "emono_hofuru_iap_story_setting",
                "emono_hofuru_remove_ad_banner", "emono_hofuru_remove_ad_interstitial",
                "emono_hofuru_remove_ad_banner_interstitial"};
        // Five keys for five unlock products. Add or remove entries in both arrays together.
        UNLOCK_KEYS = new String[]{"nm_ava", "st_ava", "no_ba", "no_ia", "no_bia"};
    }

    // ---- Names the callers use for the fields above ----
    // The obfuscated original is qz0; StageScene9.getCharacterColor maps each character key to one
    // of its fields, and MenuScreen lists the same defaults in stage-button order
    // (stage3 big, stage8 megata, stage42 yoroi, stage49 kemono, stage39 huge, stage66 hammer,
    // stage68 jaw, stage83 board, stage78 shiso, father, stage81 jinarashi), so every caller name
    // below is an alias of the field its character key maps to.
    public static final FontStyle DEFAULT_SPACING = DEFAULT_FONT;
    public static final FontStyle DEFAULT_TYPEFACE = DEFAULT_FONT;
    public static final Color2 COLOR_GRAY = LIGHT_GRAY;
    public static final Color2 COLOR_LIGHT_GRAY = LIGHT_GRAY;
    public static final Color2 DEFAULT_STYLE = LIGHT_GRAY;
    public static final Color2 COLOR_DARK_ORANGE = DARK_ORANGE;
    public static final Color2 COLOR_BROWN = DARK_ORANGE;
    public static final Color2 COLOR_SECONDARY = SECONDARY_COLOR;
    // "big" (stage3_button)
    public static final Color2 COLOR_CORAL = RED_ORANGE;
    public static final Color2 COLOR_LABEL_BIG = RED_ORANGE;
    public static final Color2 STAGE3_COLOR = RED_ORANGE;
    // "megata" (stage8_button)
    public static final Color2 COLOR_DARK_GREEN_BROWN = ACCENT_COLOR;
    public static final Color2 MEGATA = ACCENT_COLOR;
    public static final Color2 STAGE8_COLOR = ACCENT_COLOR;
    // "yoroi" (stage42_button)
    public static final Color2 COLOR_GREEN = GREEN;
    public static final Color2 STAGE42_COLOR = GREEN;
    // "kemono" (stage49_button)
    public static final Color2 COLOR_ORANGE_BROWN = BROWN;
    public static final Color2 KEMONO = BROWN;
    public static final Color2 NAME = BROWN;
    public static final Color2 STAGE49_COLOR = BROWN;
    // "huge" (stage39_button)
    public static final Color2 COLOR_PEACH = LIGHT_BROWN;
    public static final Color2 STAGE39_COLOR = LIGHT_BROWN;
    // "hammer" (stage66_button)
    public static final Color2 COLOR_SILVER = PRIMARY_COLOR;
    public static final Color2 STAGE66_COLOR = PRIMARY_COLOR;
    // "jaw" (stage68_button)
    public static final Color2 COLOR_DARK_GRAY = HIGHLIGHT_COLOR;
    public static final Color2 STAGE68_COLOR = HIGHLIGHT_COLOR;
    // "board" (stage83_button)
    public static final Color2 COLOR_CREAM = PEACH;
    public static final Color2 boardColor = PEACH;
    public static final Color2 palette = PEACH;
    public static final Color2 STAGE83_COLOR = PEACH;
    // "shiso" (stage78_button)
    public static final Color2 COLOR_SHISO = PALE_GRAY;
    public static final Color2 MASK = PALE_GRAY;
    public static final Color2 leaf = PALE_GRAY;
    public static final Color2 fallbackColor = PALE_GRAY;
    public static final Color2 STAGE78_COLOR = PALE_GRAY;
    // "father"
    public static final Color2 FATHER_COLOR = GOLD;
    // "jinarashi" (stage81_button)
    public static final Color2 COLOR_RED_BROWN = DARK_RED;
    public static final Color2 STAGE81_COLOR = DARK_RED;
    // The title text of the menu: no field of qz0 is known for it, so a plain white is chosen here.
    public static final Color2 TITLE_COLOR = Color2.WHITE;
    // Store product lists handed to PurchaseScreen (productIds, inAppIds, subscriptionIds).
    public static final String[] ITEM_IDS = PRODUCT_IDS;
    public static final String[] ITEM_NAMES = UNLOCK_PRODUCT_IDS;
    public static final String[] ITEM_INFOS = UNLOCK_KEYS;
}
