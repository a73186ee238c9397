package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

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
}
