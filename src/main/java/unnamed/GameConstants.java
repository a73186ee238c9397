package unnamed;

/**
 * Shared fonts, colours and store product identifiers, held as static data only.
 */
public abstract class GameConstants {
    public static final TypefaceSpec DEFAULT_FONT;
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
        DEFAULT_FONT = new TypefaceSpec(16);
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
}
