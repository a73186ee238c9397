/*
 * Each colour packs its four clamped components into one ARGB int through
 * android.graphics.Color.argb, and reads them back out with Color.red, green, blue and alpha.
 * Every derived colour (copy, darker, withAlpha, shift and its four aliases) goes back through the
 * four-argument constructor, so its components are clamped again and a new instance is returned.
 * The palette builds a few base instances first, and the many named aliases point at those same
 * objects. Equality and hashing look only at the packed int, so separate instances with the same
 * components compare equal.
 */
package unnamed;

import android.graphics.Color;

/**
 * An immutable colour: red, green, blue and alpha, each 0 to 255, held as one ARGB int (the form
 * android.graphics.Paint.setColor takes). Components outside 0..255 are clamped.
 *
 * The static colours below are the engine's palette. Callers reach the same few colours under
 * many names; each name is given the colour its callers use it for (text and highlights white,
 * outlines, shadows and the stick-figure bodies black, warnings red, health tiers green to red).
 */
public final class Color2 {

    /** ARGB value. argb, value, rgb, color and a are the same value under the names callers use. */
    public final int argb;
    /**
     * All five fields hold the whole packed int, not one channel; a in particular is not the alpha
     * component, which getAlpha returns.
     */
    public final int value;
    public final int rgb;
    public final int color;
    public final int a;

    /**
     * Alpha 255 makes the colour fully opaque, so every palette colour built with three arguments
     * is opaque.
     */
    public Color2(int r, int g, int b) {
        this(r, g, b, 255);
    }

    public Color2(int r, int g, int b, int alpha) {
        // Color.argb takes alpha first. Each component is clamped to one byte before packing, so
        // an out-of-range value cannot spill into a neighbouring channel: new Color2(300, -5, 128)
        // gives red 255, green 0, blue 128, alpha 255.
        this.argb = Color.argb(clamp(alpha), clamp(r), clamp(g), clamp(b));
        // The aliases are copied from argb after it is set. The fields are final, so any further
        // alias must also be assigned here.
        this.value = this.argb;
        this.rgb = this.argb;
        this.color = this.argb;
        this.a = this.argb;
    }

    /**
     * For example, -20 becomes 0, 400 becomes 255, and 128 is kept.
     */
    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }

    /**
     * Color.red reads bits 16 to 23 of the packed value.
     */
    public int getRed() {
        return Color.red(argb);
    }

    public int getGreen() {
        return Color.green(argb);
    }

    public int getBlue() {
        return Color.blue(argb);
    }

    /**
     * Reads the top byte: 255 for colours built with three arguments, 0 for TRANSPARENT,
     * CLEAR_WHITE and water.
     */
    public int getAlpha() {
        return Color.alpha(argb);
    }

    /** A new colour equal to this one. */
    public Color2 copy() {
        // The result equals this colour under equals but is a separate object, so == between the
        // two is false.
        return new Color2(getRed(), getGreen(), getBlue(), getAlpha());
    }

    /** Each of red, green and blue times 0.7, alpha kept. */
    public Color2 darker() {
        // The cast truncates: 255 becomes 178 (from 178.5) and 128 becomes 89 (from 89.6). Black
        // stays black, and repeated calls move each channel toward 0 and never lighten it.
        return new Color2((int) (getRed() * 0.7), (int) (getGreen() * 0.7), (int) (getBlue() * 0.7), getAlpha());
    }

    /** The colour c with its alpha replaced by alpha (0 to 255). */
    public static Color2 withAlpha(Color2 c, int alpha) {
        // Alpha is clamped like the other components, so withAlpha(RED, 300) is plain opaque red
        // and withAlpha(RED, -1) is fully clear.
        return new Color2(c.getRed(), c.getGreen(), c.getBlue(), alpha);
    }

    /** The colour c with dr, dg and db added to its red, green and blue (clamped), alpha kept. */
    public static Color2 shift(Color2 c, int dr, int dg, int db) {
        // Each sum is clamped on its own: shift(GRAY, 200, -200, 0) gives red 255 (from 328),
        // green 0 (from -72) and blue 128.
        return new Color2(c.getRed() + dr, c.getGreen() + dg, c.getBlue() + db, c.getAlpha());
    }

    /**
     * shade, darken, offset and adjust all pass straight to shift. The sign of the deltas alone
     * decides the direction, so darken with positive deltas lightens the colour.
     */
    public static Color2 shade(Color2 c, int dr, int dg, int db) {
        return shift(c, dr, dg, db);
    }

    public static Color2 darken(Color2 c, int dr, int dg, int db) {
        return shift(c, dr, dg, db);
    }

    public static Color2 offset(Color2 c, int dr, int dg, int db) {
        return shift(c, dr, dg, db);
    }

    public static Color2 adjust(Color2 c, int dr, int dg, int db) {
        return shift(c, dr, dg, db);
    }

    @Override
    public boolean equals(Object o) {
        // Only the packed int is compared, so two instances with the same four components are
        // equal. Colours that differ only in alpha, such as TRANSPARENT and BLACK, are not.
        return o instanceof Color2 && ((Color2) o).argb == argb;
    }

    @Override
    public int hashCode() {
        // Returning the packed int keeps hashCode consistent with equals, so equal colours collide
        // as hash keys.
        return argb;
    }

    // ---- the palette ----
    public static final Color2 WHITE = new Color2(255, 255, 255);
    public static final Color2 LIGHT_GRAY = new Color2(192, 192, 192);
    public static final Color2 GRAY = new Color2(128, 128, 128);
    public static final Color2 DARK_GRAY = new Color2(64, 64, 64);
    public static final Color2 BLACK = new Color2(0, 0, 0);
    public static final Color2 RED = new Color2(255, 0, 0);
    /**
     * Green is 200, not 255, which keeps orange apart from YELLOW in the gauge tiers.
     */
    public static final Color2 ORANGE = new Color2(255, 200, 0);
    public static final Color2 YELLOW = new Color2(255, 255, 0);
    public static final Color2 GREEN = new Color2(0, 255, 0);
    public static final Color2 BLUE = new Color2(0, 0, 255);
    /**
     * Its components are all zero, so it is not equal to CLEAR_WHITE, which has white components
     * and alpha 0.
     */
    public static final Color2 TRANSPARENT = new Color2(0, 0, 0, 0);
    /** White with alpha 0: the outer stop of glow gradients that fade out. */
    public static final Color2 CLEAR_WHITE = new Color2(255, 255, 255, 0);
    /** Black at alpha 160: a dimming layer drawn over the whole screen. */
    public static final Color2 SCREEN_DIM = new Color2(0, 0, 0, 160);

    // Obfuscated names (hk0 in StageScene9): text drawn in b with an edge in c, as the tweet
    // lines of the result screen; g the low-gauge warning.
    public static final Color2 b = WHITE;
    public static final Color2 c = BLACK;
    public static final Color2 g = RED;
    public static final Color2 e = GRAY;
    public static final Color2 h = ORANGE;

    // Text, labels, highlights: white.
    public static final Color2 TEXT = WHITE;
    public static final Color2 text = WHITE;
    public static final Color2 TEXT_COLOR = WHITE;
    public static final Color2 textColor = WHITE;
    public static final Color2 TEXT_FILL = WHITE;
    public static final Color2 textFill = WHITE;
    public static final Color2 defaultText = WHITE;
    public static final Color2 LABEL_COLOR = WHITE;
    public static final Color2 LABEL_TEXT = WHITE;
    public static final Color2 label = WHITE;
    public static final Color2 colorLabel = WHITE;
    public static final Color2 NAME_COLOR = WHITE;
    public static final Color2 OVERLAY_TEXT = WHITE;
    public static final Color2 TOGGLE_TEXT = WHITE;
    public static final Color2 FILL_COLOR = WHITE;
    public static final Color2 HIGHLIGHT = WHITE;
    public static final Color2 HIGHLIGHT_COLOR = WHITE;
    public static final Color2 highlight = WHITE;
    public static final Color2 LIGHT = WHITE;
    public static final Color2 BRIGHT = WHITE;
    public static final Color2 FOREGROUND = WHITE;
    public static final Color2 foreground = WHITE;
    public static final Color2 primary = WHITE;
    public static final Color2 white = WHITE;
    public static final Color2 FLASH = WHITE;
    public static final Color2 FLASH_LIGHT = WHITE;
    public static final Color2 SHINE = WHITE;
    public static final Color2 GAUGE_SHINE = WHITE;
    public static final Color2 BAR_SHINE = WHITE;
    public static final Color2 BAR_STRIPE = WHITE;
    public static final Color2 GRADIENT_CENTER = WHITE;
    public static final Color2 CORE = WHITE;
    public static final Color2 glow = WHITE;
    public static final Color2 glowInner = WHITE;
    public static final Color2 defaultColor = WHITE;
    public static final Color2 ACTIVE = WHITE;
    public static final Color2 toggleOn = WHITE;
    public static final Color2 TOGGLE_ON = WHITE;
    public static final Color2 thumb = WHITE;
    public static final Color2 SPARK = WHITE;

    // Outlines, shadows, frames, lines and the stick-figure bodies: black.
    public static final Color2 OUTLINE = BLACK;
    public static final Color2 OUTLINE_COLOR = BLACK;
    public static final Color2 outline = BLACK;
    public static final Color2 outlineColor = BLACK;
    public static final Color2 TEXT_OUTLINE = BLACK;
    public static final Color2 textEdge = BLACK;
    public static final Color2 SHADOW = BLACK;
    public static final Color2 SHADOW_COLOR = BLACK;
    public static final Color2 shadow = BLACK;
    public static final Color2 shadowColor = BLACK;
    public static final Color2 textShadow = BLACK;
    public static final Color2 textShadowColor = BLACK;
    public static final Color2 secondary = BLACK;
    public static final Color2 DARK = BLACK;
    public static final Color2 FLASH_DARK = BLACK;
    public static final Color2 OPAQUE = BLACK;
    public static final Color2 FADE = BLACK;
    public static final Color2 BACKGROUND = BLACK;
    public static final Color2 background = BLACK;
    public static final Color2 colorBackdrop = BLACK;
    public static final Color2 FRAME = BLACK;
    public static final Color2 FRAME_COLOR = BLACK;
    public static final Color2 frame = BLACK;
    public static final Color2 frameColor = BLACK;
    public static final Color2 BORDER = BLACK;
    public static final Color2 BORDER_COLOR = BLACK;
    public static final Color2 TRIM = BLACK;
    public static final Color2 LINE = BLACK;
    public static final Color2 LINE_COLOR = BLACK;
    public static final Color2 lineColor = BLACK;
    public static final Color2 RING_LINE = BLACK;
    public static final Color2 DEFAULT_LINE = BLACK;
    public static final Color2 STROKE = BLACK;
    public static final Color2 strokeColor = BLACK;
    public static final Color2 swingColor = BLACK;
    public static final Color2 DEFAULT = BLACK;
    public static final Color2 DEFAULT_COLOR = BLACK;
    public static final Color2 DEFAULT_FILL = BLACK;
    public static final Color2 FILL = BLACK;
    public static final Color2 BASE = BLACK;
    public static final Color2 baseColor = BLACK;
    public static final Color2 BODY = BLACK;
    public static final Color2 SIMPLE_BODY = BLACK;
    public static final Color2 ENEMY = BLACK;
    public static final Color2 ENEMY_BODY = BLACK;
    public static final Color2 enemyColor = BLACK;
    public static final Color2 SHIP_BODY = BLACK;
    public static final Color2 BRUTE = BLACK;
    public static final Color2 FIGURE = BLACK;
    public static final Color2 playerColor = BLACK;
    public static final Color2 ARM_COLOR = BLACK;
    public static final Color2 SHOT_COLOR = BLACK;
    public static final Color2 shapeColor = BLACK;
    public static final Color2 block = BLACK;
    public static final Color2 WALL = BLACK;
    public static final Color2 wallColor = BLACK;
    public static final Color2 BAR = BLACK;
    public static final Color2 DEBRIS = BLACK;
    public static final Color2 cross = BLACK;
    public static final Color2 track = BLACK;
    public static final Color2 DEATH_TINT = BLACK;

    // Greys: inactive, dimmed, empty.
    public static final Color2 INACTIVE = GRAY;
    public static final Color2 DIM = GRAY;
    public static final Color2 DIM_COLOR = GRAY;
    public static final Color2 muted = GRAY;
    public static final Color2 toggleOff = GRAY;
    public static final Color2 TOGGLE_OFF = GRAY;
    public static final Color2 emptyColor = GRAY;
    public static final Color2 MEDIUM = GRAY;
    public static final Color2 NORMAL = GRAY;
    public static final Color2 FALLBACK = GRAY;
    public static final Color2 HINT = GRAY;
    public static final Color2 DUST = GRAY;
    public static final Color2 grabbedTint = GRAY;
    public static final Color2 STEEL = GRAY;
    public static final Color2 TRACK_COLOR = GRAY;
    public static final Color2 SHADE = DARK_GRAY;
    /**
     * A field and a static method may share the name shade: Color2.shade on its own is this
     * colour, while Color2.shade(c, dr, dg, db) calls the method.
     */
    public static final Color2 shade = DARK_GRAY;
    public static final Color2 GAUGE_BACK = DARK_GRAY;
    public static final Color2 GRADIENT_EDGE = DARK_GRAY;

    // Warnings, targets and markers: red; their alternate flash: yellow.
    public static final Color2 WARNING = RED;
    public static final Color2 WARNING_COLOR = RED;
    public static final Color2 warning = RED;
    public static final Color2 warningColor = RED;
    public static final Color2 warnColor = RED;
    public static final Color2 colorWarning = RED;
    public static final Color2 ALERT = RED;
    public static final Color2 alertColor = RED;
    public static final Color2 DANGER = RED;
    public static final Color2 HARD = RED;
    public static final Color2 TARGET = RED;
    public static final Color2 TARGET_COLOR = RED;
    public static final Color2 RETICLE = RED;
    public static final Color2 MARKER = RED;
    public static final Color2 MARKER_COLOR = RED;
    public static final Color2 hintArrow = RED;
    public static final Color2 hitboxColor = RED;
    public static final Color2 aimColor = RED;
    public static final Color2 ARROW_COLOR = RED;
    public static final Color2 arrowFill = RED;
    public static final Color2 fire = RED;
    public static final Color2 PRIMARY = RED;
    public static final Color2 HIGH_VALUE = RED;
    public static final Color2 JUMPER_TINT = RED;
    /**
     * Yellow serves as the second colour of the warning flash, beside the red entries above.
     */
    public static final Color2 warningAlt = YELLOW;
    public static final Color2 alertAltColor = YELLOW;
    public static final Color2 CAUTION = YELLOW;
    public static final Color2 ACCENT = YELLOW;
    public static final Color2 ACCENT_COLOR = YELLOW;
    public static final Color2 accent = YELLOW;
    public static final Color2 boostColor = YELLOW;
    public static final Color2 ALTERNATE = YELLOW;
    public static final Color2 SECONDARY = BLUE;
    public static final Color2 LOW_VALUE = BLUE;
    /**
     * Not an alias: a separate colour with red 0, green 128, blue 255 and alpha 0. Drawing it as
     * it stands paints nothing until withAlpha gives it a visible alpha.
     */
    public static final Color2 water = new Color2(0, 128, 255, 0);

    // Gauges: green when full, then yellow, orange and red by tier.
    public static final Color2 SAFE = GREEN;
    public static final Color2 GAUGE = GREEN;
    public static final Color2 GAUGE_FILL = GREEN;
    public static final Color2 BAR_FILL = GREEN;
    public static final Color2 colorGauge = GREEN;
    public static final Color2 defaultGauge = GREEN;
    public static final Color2 GAUGE_FIRST = GREEN;
    public static final Color2 GAUGE_SECOND = YELLOW;
    public static final Color2 GAUGE_THIRD = ORANGE;
    public static final Color2 GAUGE_FOURTH = RED;
    public static final Color2 HEALTH_FIRST = GREEN;
    public static final Color2 HEALTH_SECOND = YELLOW;
    public static final Color2 HEALTH_THIRD = ORANGE;
    public static final Color2 HEALTH_FOURTH = RED;
    public static final Color2 BAR_FIRST = GREEN;
    public static final Color2 BAR_SECOND = YELLOW;
    public static final Color2 BAR_THIRD = ORANGE;
    public static final Color2 BAR_FOURTH = RED;

    // Gradient edges that fade out, and screen-wide dimming layers.
    public static final Color2 fade = CLEAR_WHITE;
    /**
     * All three are CLEAR_WHITE: white at alpha 0, so a gradient that ends on them fades out
     * without darkening toward black.
     */
    public static final Color2 glowEdge = CLEAR_WHITE;
    public static final Color2 RIM = CLEAR_WHITE;
    /**
     * Alpha 160 of 255 covers about 63 percent, so the screen beneath stays faintly visible.
     */
    public static final Color2 OVERLAY = SCREEN_DIM;
    public static final Color2 screenFill = SCREEN_DIM;
}
