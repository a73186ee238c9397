// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text helper of a compat text view: keeps the tint of its compound drawables and the typeface
 * that an asynchronous font load hands back (through TypefaceResultApplier).
 */
public final class CompoundDrawableHelper {
    public final TextView view;
    public ColorStateList drawableTintList;
    public PorterDuff.Mode drawableTintMode;
    /** The tint list or mode was set; only then are the compound drawables tinted. */
    public boolean hasDrawableTint;
    /** True while a font load started by this helper may still deliver its typeface. */
    public boolean attached;
    /** The last typeface delivered to this helper. */
    public Typeface typeface;
    /** The text style (Typeface.NORMAL, BOLD, ...) the delivered typeface is applied with. */
    public int gravity = Typeface.NORMAL;

    public CompoundDrawableHelper(TextView view) {
        this.view = view;
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // Index 11 of textAppearanceAttrs is drawableTint and index 12 drawableTintMode.
        ClassMap a = ClassMap.obtainStyledAttributes(view.getContext(), attrs, StyleableAttrs.textAppearanceAttrs, defStyleAttr);
        TypedArray array = (TypedArray) a.typedArray;
        try {
            if (array.hasValue(11)) {
                setCompoundDrawableTintList(a.getColorStateList(11));
            }
            if (array.hasValue(12)) {
                setCompoundDrawableTintMode(PorterDuffUtils.parseTintMode(array.getInt(12, -1), null));
            }
        } finally {
            a.recycle();
        }
        applyCompoundDrawablesTints();
    }

    public final ColorStateList getCompoundDrawableTintList() {
        return drawableTintList;
    }

    public final PorterDuff.Mode getCompoundDrawableTintMode() {
        return drawableTintMode;
    }

    public final void setCompoundDrawableTintList(ColorStateList tint) {
        drawableTintList = tint;
        hasDrawableTint = tint != null || drawableTintMode != null;
    }

    public final void setCompoundDrawableTintMode(PorterDuff.Mode mode) {
        drawableTintMode = mode;
        hasDrawableTint = drawableTintList != null || mode != null;
    }

    /** Tints the four compound drawables and the relative start/end ones with the stored tint. */
    public final void applyCompoundDrawablesTints() {
        if (!hasDrawableTint) {
            return;
        }
        for (Drawable d : view.getCompoundDrawables()) {
            tint(d);
        }
        for (Drawable d : view.getCompoundDrawablesRelative()) {
            tint(d);
        }
    }

    private void tint(Drawable d) {
        if (d == null) {
            return;
        }
        // Mutated first so that views sharing the drawable keep their own look.
        Drawable m = d.mutate();
        m.setTintList(drawableTintList);
        if (drawableTintMode != null) {
            m.setTintMode(drawableTintMode);
        }
        if (m.isStateful()) {
            m.setState(view.getDrawableState());
        }
    }

    /** Sets the typeface on the view with the given text style. */
    public static void applyTypeface(TextView view, Typeface typeface, int style) {
        view.setTypeface(typeface, style);
    }

    public static void applyToView(TextView view, Typeface typeface, int style) {
        applyTypeface(view, typeface, style);
    }
}
