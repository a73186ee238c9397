// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * The drawable id lists the resource manager consults when it tints a drawable (the AppCompat
 * drawable manager's hooks). DrawableResourceManager.initialize fills them and hands the config to
 * ResourceManagerInternal as its delegate.
 */
public final class ColorListsConfig {

    /** Colour-filtered with the normal control colour. */
    public int[] controlNormalIds;
    /** Tinted with the normal control colour as a colour state list. */
    public int[] tintControlNormalIds;
    /** Colour-filtered with the activated control colour. */
    public int[] controlActivatedIds;
    /** Colour-filtered with the background colour in MULTIPLY mode. */
    public int[] backgroundMultiplyIds;
    /** Tinted with the default state-list colours. */
    public int[] tintStateListIds;
    /** Check box and radio button drawables, tinted with the checkable button colours. */
    public int[] checkableButtonIds;

    public static boolean arrayContains(int[] ids, int id) {
        // A list that was never filled contains nothing.
        if (ids == null) {
            return false;
        }
        for (int value : ids) {
            if (value == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mutates the drawable (so drawables sharing its state keep their colour) and sets a colour
     * filter of the colour in the given mode; a null mode means SRC_IN.
     */
    public static void applyColorFilter(Drawable drawable, int color, PorterDuff.Mode mode) {
        if (drawable == null) {
            return;
        }
        Drawable target = drawable.mutate();
        target.setColorFilter(ResourceManagerInternal.getPorterDuffFilter(color, mode == null ? ResourceManagerInternal.DEFAULT_TINT_MODE : mode));
    }

    /**
     * A resource of this app by name, 0 when the app has none (the AppCompat resources are looked up
     * by name, since their ids are not fixed here).
     */
    private static int resourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static String entryName(Context context, int resId) {
        try {
            return context.getResources().getResourceEntryName(resId);
        } catch (android.content.res.Resources.NotFoundException e) {
            return "";
        }
    }

    private static ColorStateList colorList(Context context, String colorName) {
        int id = resourceId(context, colorName, "color");
        return id == 0 ? null : context.getColorStateList(id);
    }

    /** Disabled, pressed/focused (highlight over base) and normal states of a button colour. */
    private static ColorStateList buttonColorList(Context context, int baseColor) {
        int disabled = ThemeColors.getDisabledAttrColor(context, android.R.attr.colorButtonNormal);
        int highlight = ThemeColors.getAttrColor(context, android.R.attr.colorControlHighlight);
        int pressed = compositeColors(highlight, baseColor);
        return new ColorStateList(
                new int[][] {{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {android.R.attr.state_focused}, {}},
                new int[] {disabled, pressed, pressed, baseColor});
    }

    /** foreground drawn over background (source-over alpha compositing). */
    private static int compositeColors(int foreground, int background) {
        int bgAlpha = android.graphics.Color.alpha(background);
        int fgAlpha = android.graphics.Color.alpha(foreground);
        int a = 0xFF - (0xFF - bgAlpha) * (0xFF - fgAlpha) / 0xFF;
        if (a == 0) {
            return 0;
        }
        int r = (android.graphics.Color.red(foreground) * 0xFF * fgAlpha + android.graphics.Color.red(background) * bgAlpha * (0xFF - fgAlpha)) / (a * 0xFF);
        int g = (android.graphics.Color.green(foreground) * 0xFF * fgAlpha + android.graphics.Color.green(background) * bgAlpha * (0xFF - fgAlpha)) / (a * 0xFF);
        int b = (android.graphics.Color.blue(foreground) * 0xFF * fgAlpha + android.graphics.Color.blue(background) * bgAlpha * (0xFF - fgAlpha)) / (a * 0xFF);
        return android.graphics.Color.argb(a, r, g, b);
    }

    /**
     * The tint list AppCompat gives a drawable resource (getTintListForDrawableRes), or null when
     * it has none: text fields, switches, buttons, spinners and seek bars by name, then the id
     * lists above.
     */
    public ColorStateList getTintList(Context context, int resId) {
        switch (entryName(context, resId)) {
            case "abc_edit_text_material":
                return colorList(context, "abc_tint_edittext");
            case "abc_switch_track_mtrl_alpha":
                return colorList(context, "abc_tint_switch_track");
            case "abc_switch_thumb_material": {
                int thumb = ThemeColors.getAttrColor(context, android.R.attr.colorForeground);
                return new ColorStateList(
                        new int[][] {{-android.R.attr.state_enabled}, {android.R.attr.state_checked}, {}},
                        new int[] {ThemeColors.getDisabledAttrColor(context, android.R.attr.colorForeground),
                                ThemeColors.getAttrColor(context, android.R.attr.colorControlActivated), thumb});
            }
            case "abc_btn_default_mtrl_shape":
                return buttonColorList(context, ThemeColors.getAttrColor(context, android.R.attr.colorButtonNormal));
            case "abc_btn_borderless_material":
                return buttonColorList(context, 0);
            case "abc_btn_colored_material":
                return buttonColorList(context, ThemeColors.getAttrColor(context, android.R.attr.colorAccent));
            case "abc_spinner_mtrl_am_alpha":
            case "abc_spinner_textfield_background_material":
                return colorList(context, "abc_tint_spinner");
            case "abc_seekbar_thumb_material":
                return colorList(context, "abc_tint_seek_thumb");
            default:
                break;
        }
        if (arrayContains(tintControlNormalIds, resId)) {
            return ColorStateList.valueOf(ThemeColors.getAttrColor(context, android.R.attr.colorControlNormal));
        }
        if (arrayContains(tintStateListIds, resId)) {
            return colorList(context, "abc_tint_default");
        }
        if (arrayContains(checkableButtonIds, resId)) {
            return colorList(context, "abc_tint_btn_checkable");
        }
        return null;
    }

    /**
     * The rating-bar drawable (getRatingBarLayerDrawable): full star, half star and a repeating
     * full star, each patternSize (dimension dimenResId) square, as the background, secondary
     * progress and progress layers; null when the star drawables are missing.
     */
    public static LayerDrawable buildLayeredDrawable(ResourceManagerInternal manager, Context context, int dimenResId) {
        int starId = resourceId(context, "abc_star_black_48dp", "drawable");
        int halfStarId = resourceId(context, "abc_star_half_black_48dp", "drawable");
        if (starId == 0 || halfStarId == 0) {
            return null;
        }
        int patternSize = context.getResources().getDimensionPixelSize(dimenResId);
        BitmapDrawable star = toBitmap(manager.getDrawable(context, starId), patternSize);
        BitmapDrawable tiledStar = new BitmapDrawable(context.getResources(), star.getBitmap());
        tiledStar.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable halfStar = toBitmap(manager.getDrawable(context, halfStarId), patternSize);
        LayerDrawable result = new LayerDrawable(new Drawable[] {star, halfStar, tiledStar});
        result.setId(0, android.R.id.background);
        result.setId(1, android.R.id.secondaryProgress);
        result.setId(2, android.R.id.progress);
        return result;
    }

    private static BitmapDrawable toBitmap(Drawable drawable, int size) {
        if (drawable instanceof BitmapDrawable && drawable.getIntrinsicWidth() == size && drawable.getIntrinsicHeight() == size) {
            return new BitmapDrawable(null, ((BitmapDrawable) drawable).getBitmap());
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return new BitmapDrawable(null, bitmap);
    }
}
