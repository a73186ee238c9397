/*
 * Keeps a view's background tint in step with its background resource, its styled attributes and
 * the tints set through ViewCompatHelper. loadFromAttributes and setBackgroundResource look up a
 * resource tint in the shared DrawableResourceManager cache and store it as backgroundTint.
 * setInternalTintList and setInternalTintMode fill internalTint instead. Each setter then calls
 * applySupportBackgroundTint, which picks one TintInfo and applies it to the current background
 * drawable with the view's drawable state.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * This class used to manage the background tint for views based on their
 * {@code background} attribute and any tint set via
 * {@link ViewCompatHelper#setBackgroundTintList(View, ColorStateList)} and
 * {@link ViewCompatHelper#setBackgroundTintMode(View, PorterDuff.Mode)}.
 */
public final class BackgroundTintHelper {
    /**
     * -1 means there is no background resource. It is set from the attribute at index 0 or by
     * setBackgroundResource, and clearBackgroundResource resets it.
     */
    public int backgroundResId;
    public final DrawableResourceManager drawableManager;
    public BackgroundTintHelper(View pView) {
        this.backgroundResId = -1;
        this.view = pView;
        this.drawableManager = DrawableResourceManager.getInstance();
    }

    /**
     * Tints are tried in this order: first, when a resource tint exists, any tint list or mode
     * read back from ViewCompatHelper; then internalTint; then backgroundTint. If there is no
     * background drawable, nothing is tinted.
     */
    public final void applySupportBackgroundTint() {
        Drawable drawable = this.view.getBackground();
        if (drawable != null) {
            if (this.backgroundTint != null) {
                // The tint set on the view itself takes precedence over the resource tint
                if (this.tmpInfo == null) {
                    this.tmpInfo = new TintInfo();
                }
                TintInfo info = this.tmpInfo;
                // tmpInfo is reused across calls, so it is cleared first to keep values from an
                // earlier call out of this one.
                info.tint = null;
                info.hasTintMode = false;
                info.tintMode = null;
                info.hasTint = false;
                ColorStateList tintList = ViewCompatHelper.getBackgroundTintList(this.view);
                if (tintList != null) {
                    info.hasTintMode = true;
                    info.tint = tintList;
                }
                PorterDuff.Mode tintMode = ViewCompatHelper.getBackgroundTintMode(this.view);
                if (tintMode != null) {
                    info.hasTint = true;
                    info.tintMode = tintMode;
                }
                // If the view reports neither a list nor a mode, control falls through to the
                // stored tints instead of returning.
                if (info.hasTintMode || info.hasTint) {
                    DrawableResourceManager.tintDrawable(drawable, info, this.view.getDrawableState());
                    return;
                }
            }
            if (this.internalTint != null) {
                DrawableResourceManager.tintDrawable(drawable, this.internalTint, this.view.getDrawableState());
                return;
            }
            if (this.backgroundTint != null) {
                DrawableResourceManager.tintDrawable(drawable, this.backgroundTint, this.view.getDrawableState());
                return;
            }
        }
    }

    /**
     * Both getters report only internalTint, and they return null until one of the setInternal
     * methods has run.
     */
    public final ColorStateList getBackgroundTintList() {
        return this.internalTint != null ? this.internalTint.tint : null;
    }

    public final PorterDuff.Mode getBackgroundTintMode() {
        return this.internalTint != null ? this.internalTint.tintMode : null;
    }

    /**
     * Index 0 is the background resource, index 1 a tint list and index 2 a tint mode. The last
     * two go to the view through ViewCompatHelper rather than into this helper's fields.
     */
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = this.view.getContext();
        ClassMap a = ClassMap.obtainStyledAttributes(context, attrs, StyleableAttrs.backgroundAttrs, defStyleAttr);
        TypedArray array = (TypedArray) a.typedArray;
        View view = this.view;
        CompatViewUtils.saveAttributeData(view, view.getContext(), StyleableAttrs.backgroundAttrs, attrs, (TypedArray) a.typedArray, defStyleAttr);
        try {
            if (array.hasValue(0)) {
                this.backgroundResId = array.getResourceId(0, -1);
                Context tintContext = this.view.getContext();
                int resId = this.backgroundResId;
                ColorStateList tint;
                // Cache lookups are made while holding the shared manager's lock.
                synchronized (this.drawableManager) {
                    tint = this.drawableManager.cache.getTintList(tintContext, resId);
                }
                if (tint != null) {
                    setBackgroundTintList(tint);
                }
            }
            if (array.hasValue(1)) {
                ViewCompatHelper.setBackgroundTintList(this.view, a.getColorStateList(1));
            }
            if (array.hasValue(2)) {
                ViewCompatHelper.setBackgroundTintMode(this.view, PorterDuffUtils.parseTintMode(array.getInt(2, -1), null));
            }
        } finally {
            // recycle runs in finally, so the styled attributes are released even when a read
            // throws.
            a.recycle();
        }
    }

    /**
     * Drops the resource id and the resource tint, then re-applies so that only internalTint, if
     * present, can still take effect.
     */
    public final void clearBackgroundResource() {
        this.backgroundResId = -1;
        setBackgroundTintList(null);
        applySupportBackgroundTint();
    }

    /**
     * Stores the id and replaces backgroundTint with the cached tint for that resource.
     * backgroundTint is cleared when the cache has no tint or there is no manager.
     */
    public final void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        ColorStateList tint;
        if (this.drawableManager != null) {
            Context context = this.view.getContext();
            synchronized (this.drawableManager) {
                tint = this.drawableManager.cache.getTintList(context, resId);
            }
        } else {
            tint = null;
        }
        setBackgroundTintList(tint);
        applySupportBackgroundTint();
    }

    /**
     * A non-null list creates or updates backgroundTint and sets its hasTintMode flag. Null
     * discards backgroundTint altogether, which also turns off the ViewCompatHelper branch in
     * applySupportBackgroundTint.
     */
    public final void setBackgroundTintList(ColorStateList tint) {
        if (tint != null) {
            if (this.backgroundTint == null) {
                this.backgroundTint = new TintInfo();
            }
            this.backgroundTint.tint = tint;
            this.backgroundTint.hasTintMode = true;
        } else {
            this.backgroundTint = null;
        }
        applySupportBackgroundTint();
    }

    /**
     * Unlike the background setter, this one stores null as it is, so internalTint stays present
     * with a null list; the mode setter below does the same and sets hasTint.
     */
    public final void setInternalTintList(ColorStateList tint) {
        if (this.internalTint == null) {
            this.internalTint = new TintInfo();
        }
        this.internalTint.tint = tint;
        this.internalTint.hasTintMode = true;
        applySupportBackgroundTint();
    }

    public final void setInternalTintMode(PorterDuff.Mode tintMode) {
        if (this.internalTint == null) {
            this.internalTint = new TintInfo();
        }
        this.internalTint.tintMode = tintMode;
        this.internalTint.hasTint = true;
        applySupportBackgroundTint();
    }

    public TintInfo backgroundTint;

    public TintInfo internalTint;

    public TintInfo tmpInfo;
    public final View view;
}
