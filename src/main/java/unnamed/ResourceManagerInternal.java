/*
 * Loads drawables by resource id and tints them, through the one shared instance from getInstance.
 * getDrawableInternal first runs a one-time vector drawable check, then tries loadDrawable, which
 * reuses cached constant states per Context or builds layered drawables through the delegate. If
 * that yields nothing it falls back to MiscUtils.getDrawable, and it passes any result through
 * tintDrawable and PorterDuffUtils.fixDrawable. Tinting prefers a ColorStateList from getTintList;
 * otherwise it applies color filters chosen by id from theme attributes. The per-Context caches
 * are weakly keyed by Context, and the small filter cache is static.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.LruCache;
import android.util.TypedValue;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ResourceManagerInternal {

    /**
     * Mode for the layer filters and for the default per-id filter.
     */
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    /**
     * Scratch value, refilled by every loadDrawable call before its cache key is read.
     */
    public TypedValue tempTypedValue;

    /**
     * Holds up to 6 filters, keyed by a hash of color and mode.
     */
    public static final LruCache COLOR_FILTER_CACHE = new LruCache(6);

    /**
     * While this is null, getTintList asks nobody for new tints, loadDrawable builds no composite
     * drawables and tintDrawable applies no per-id filters.
     */
    public ColorListsConfig delegate;

    /**
     * Created when the first tint is stored; maps a Context to the ColorStateLists of its ids.
     */
    public WeakHashMap tintLists;

    /**
     * Maps a Context to a LongReferenceMap from the loadDrawable key to a WeakReference on a
     * ConstantState.
     */
    public final WeakHashMap drawableCaches = new WeakHashMap(0);

    /**
     * Set once the vector check has passed; it is also set while the check itself runs.
     */
    public boolean hasCheckedVectorDrawable;

    public static ResourceManagerInternal instance;

    public static synchronized ResourceManagerInternal getInstance() {
        // Created on the first call; the class lock keeps two callers from each making one.
        if (instance == null) {
            instance = new ResourceManagerInternal();
        }
        return instance;
    }

    public synchronized Drawable getDrawable(Context context, int resId) {
        // Here an id with no tint rule still returns its untinted drawable.
        return getDrawableInternal(context, resId, false);
    }

    public synchronized Drawable getDrawableInternal(Context context, int resId, boolean failIfNotKnown) {
        if (!hasCheckedVectorDrawable) {
            // Set before the nested getDrawable call, so that call skips this check instead of
            // running it again.
            hasCheckedVectorDrawable = true;
            Drawable d = getDrawable(context, 2131165272);
            // The drawable's runtime class name must be exactly the platform VectorDrawable; a
            // null result or a subclass fails.
            if (d == null
                    || !"android.graphics.drawable.VectorDrawable".equals(d.getClass().getName())) {
                // Cleared so the next call checks again and throws again.
                hasCheckedVectorDrawable = false;
                throw new IllegalStateException("This app has been built with an incorrect configuration. Please configure your build for VectorDrawableCompat.");
            }
        }

        Drawable drawable = loadDrawable(context, resId);
        // Neither cached nor built, so it is loaded the plain way.
        if (drawable == null) {
            drawable = MiscUtils.getDrawable(context, resId);
        }

        if (drawable != null) {
            // May return null when failIfNotKnown is set and the id has no tint rule.
            drawable = tintDrawable(context, resId, failIfNotKnown, drawable);
        }
        if (drawable != null) {
            PorterDuffUtils.fixDrawable(drawable);
        }

        return drawable;
    }

    /**
     * Takes the first tint path that applies: a stored or delegate ColorStateList, then the
     * delegate's layered ids, then the delegate's id lists with fixed attributes. It returns the
     * drawable or its mutated form, or null when failIfNotKnown is set and nothing matched.
     */
    public Drawable tintDrawable(Context context, int resId, boolean failIfNotKnown, Drawable drawable) {
        ColorStateList tintList = getTintList(context, resId);
        if (tintList != null) {

            // Mutating first keeps the tint from reaching other drawables that share its constant
            // state.
            drawable = drawable.mutate();

            drawable.setTintList(tintList);

            PorterDuff.Mode tintMode = null;

            // Only this id, and only with a delegate, switches to MULTIPLY; otherwise the drawable
            // keeps its own tint mode.
            if (this.delegate != null && resId == 2131165259) {
                tintMode = PorterDuff.Mode.MULTIPLY;
            }

            if (tintMode != null) {
                drawable.setTintMode(tintMode);
            }
            return drawable;
        }

        final ColorListsConfig delegate = this.delegate;
        int colorAttr = 2130903132;
        if (delegate != null) {
            if (resId == 2131165254) {
                // The drawable must be a LayerDrawable here, or the cast throws
                // ClassCastException.
                LayerDrawable layers = (LayerDrawable) drawable;
                Drawable background = layers.findDrawableByLayerId(android.R.id.background);
                int backgroundColor = ThemeColors.getAttrColor(context, 2130903132);
                PorterDuff.Mode mode = DEFAULT_TINT_MODE;
                ColorListsConfig.applyColorFilter(background, backgroundColor, mode);
                ColorListsConfig.applyColorFilter(layers.findDrawableByLayerId(android.R.id.secondaryProgress), ThemeColors.getAttrColor(context, 2130903132), mode);
                ColorListsConfig.applyColorFilter(layers.findDrawableByLayerId(android.R.id.progress), ThemeColors.getAttrColor(context, 2130903130), mode);
                return drawable;
            }
            if (resId == 2131165245 || resId == 2131165244 || resId == 2131165246) {
                LayerDrawable layers = (LayerDrawable) drawable;
                Drawable background = layers.findDrawableByLayerId(android.R.id.background);
                // These ids take the disabled variant of the same attribute for the background
                // layer.
                int backgroundColor = ThemeColors.getDisabledAttrColor(context, 2130903132);
                PorterDuff.Mode mode = DEFAULT_TINT_MODE;
                ColorListsConfig.applyColorFilter(background, backgroundColor, mode);
                ColorListsConfig.applyColorFilter(layers.findDrawableByLayerId(android.R.id.secondaryProgress), ThemeColors.getAttrColor(context, 2130903130), mode);
                ColorListsConfig.applyColorFilter(layers.findDrawableByLayerId(android.R.id.progress), ThemeColors.getAttrColor(context, 2130903130), mode);
                return drawable;
            }
        }

        if (delegate != null) {
            PorterDuff.Mode filterMode = DEFAULT_TINT_MODE;
            boolean tinted = true;
            int alpha = -1;
            // Ids in controlNormalIds keep the initial attribute 2130903132 with SRC_IN.
            if (!ColorListsConfig.arrayContains(delegate.controlNormalIds, resId)) {
                if (ColorListsConfig.arrayContains(delegate.controlActivatedIds, resId)) {
                    colorAttr = 2130903130;
                } else if (ColorListsConfig.arrayContains(delegate.backgroundMultiplyIds, resId)) {
                    colorAttr = android.R.attr.colorBackground;
                    filterMode = PorterDuff.Mode.MULTIPLY;
                } else if (resId == 2131165231) {
                    colorAttr = android.R.attr.colorForeground;
                    // Rounds to 41.
                    alpha = Math.round(40.8F);
                } else if (resId == 2131165213) {
                    colorAttr = android.R.attr.colorBackground;
                } else {
                    // An id in no list gets no filter and falls through.
                    colorAttr = 0;
                    tinted = false;
                }
            }

            if (tinted) {
                Drawable mutated = drawable.mutate();
                int color = ThemeColors.getAttrColor(context, colorAttr);
                PorterDuffColorFilter filter;
                synchronized (ResourceManagerInternal.class) {
                    filter = getPorterDuffFilter(color, filterMode);
                }
                mutated.setColorFilter(filter);
                // -1 leaves alpha unchanged; only the 2131165231 case sets it.
                if (alpha != -1) {
                    mutated.setAlpha(alpha);
                }
                return drawable;
            }
        }

        // Reached when nothing tinted the drawable; failIfNotKnown turns that case into null.
        if (failIfNotKnown) {
            return null;
        }
        return drawable;
    }

    public Drawable loadDrawable(Context context, int resId) {
        if (this.tempTypedValue == null) {
            this.tempTypedValue = new TypedValue();
        }
        final TypedValue tv = this.tempTypedValue;
        context.getResources().getValue(resId, tv, true);
        // The asset cookie goes in the high 32 bits and the data in the low 32: cookie 1 with data
        // 16 gives key 4294967312.
        final long key = (((long) tv.assetCookie) << 32) | tv.data;

        Drawable dr = null;

        synchronized (this) {
            final LongReferenceMap cache = (LongReferenceMap) this.drawableCaches.get(context);
            if (cache != null) {
                // Keys are kept sorted for the binary search; a LOCK value marks a deleted slot
                // and counts as a miss.
                int index = UiUtils.binarySearchLongs(cache.keys, cache.size, key);
                Object value = null;
                if (index >= 0 && cache.values[index] != CompatUtils2.LOCK) {
                    value = cache.values[index];
                }
                final WeakReference wr = (WeakReference) value;
                if (wr != null) {

                    final Drawable.ConstantState cs = (Drawable.ConstantState) wr.get();
                    if (cs != null) {
                        // Builds a fresh drawable from the shared state, so each caller gets its
                        // own instance.
                        dr = cs.newDrawable(context.getResources());
                    } else {

                        // the state was collected, so mark the entry as deleted
                        int deleteIndex = UiUtils.binarySearchLongs(cache.keys, cache.size, key);
                        if (deleteIndex >= 0) {
                            Object[] values = cache.values;
                            if (values[deleteIndex] != CompatUtils2.LOCK) {
                                values[deleteIndex] = CompatUtils2.LOCK;
                                // Flags the map as holding deleted slots.
                                cache.garbage = true;
                            }
                        }
                    }
                }
            }
        }

        if (dr != null) {
            return dr;
        }

        // These composite drawables are built only with a delegate; other ids get null from here.
        if (this.delegate != null) {
            if (resId == 2131165210) {
                // Both layers load through getDrawable, so they are cached and tinted in their own
                // right.
                dr = new LayerDrawable(new Drawable[]{getDrawable(context, 2131165209), getDrawable(context, 2131165211)});
            } else if (resId == 2131165245) {
                dr = ColorListsConfig.buildLayeredDrawable(this, context, 2131099707);
            } else if (resId == 2131165244) {
                dr = ColorListsConfig.buildLayeredDrawable(this, context, 2131099708);
            } else if (resId == 2131165246) {
                dr = ColorListsConfig.buildLayeredDrawable(this, context, 2131099709);
            }
        }

        if (dr != null) {
            // Copies the resource's changing-configuration mask onto the drawable.
            dr.setChangingConfigurations(tv.changingConfigurations);
            synchronized (this) {
                final Drawable.ConstantState cs = dr.getConstantState();
                // With no constant state there is nothing to cache, so the drawable is returned
                // uncached.
                if (cs == null) {
                    return dr;
                }
                LongReferenceMap cache = (LongReferenceMap) this.drawableCaches.get(context);
                if (cache == null) {
                    cache = new LongReferenceMap();
                    // initial capacity: smallest (2^n - 12) bytes holding 80, counted in longs
                    int shift = 4;
                    int bytes;
                    while (true) {
                        bytes = 80;
                        if (shift >= 32) {
                            break;
                        }
                        bytes = (1 << shift) - 12;
                        if (80 <= bytes) {
                            break;
                        }
                        shift++;
                    }
                    // The loop stops at shift 7 with 116 bytes, so the capacity is 14.
                    int capacity = bytes / 8;
                    cache.keys = new long[capacity];
                    cache.values = new Object[capacity];
                    this.drawableCaches.put(context, cache);
                }
                // Held weakly so the state can be collected; a later lookup then finds null and
                // deletes the slot.
                cache.put(key, new WeakReference(cs));
            }
        }

        return dr;
    }

    /**
     * Returns one shared filter per color and mode, creating it on a miss.
     */
    public static synchronized PorterDuffColorFilter getPorterDuffFilter(int color, PorterDuff.Mode mode) {

        final LruCache cache = COLOR_FILTER_CACHE;

        // For example, color 1 gives 32 * 31 = 992, plus the mode's hashCode.
        int hash = (31 + color) * 31;
        hash = hash + mode.hashCode();

        PorterDuffColorFilter filter = (PorterDuffColorFilter) cache.get(hash);
        if (filter == null) {
            filter = new PorterDuffColorFilter(color, mode);
            cache.put(hash, filter);
        }

        return filter;
    }

    /**
     * Looks first in this Context's stored tints, then asks the delegate and stores any non-null
     * answer. A null answer is not stored, so the delegate is asked again next time.
     */
    public synchronized ColorStateList getTintList(Context context, int resId) {
        ColorStateList tint = null;
        if (this.tintLists != null) {
            final ColorStateListSparseArray sparseArray = (ColorStateListSparseArray) this.tintLists.get(context);
            if (sparseArray != null) {
                int index = UiUtils.binarySearchInts(sparseArray.keys, sparseArray.size, resId);
                Object value = null;
                // lock marks a removed entry, which reads as no tint.
                if (index >= 0 && sparseArray.values[index] != MiscUtils.lock) {
                    value = sparseArray.values[index];
                }
                tint = (ColorStateList) value;
            }
        }
        if (tint == null) {

            if (this.delegate != null) {
                tint = this.delegate.getTintList(context, resId);
            }

            if (tint != null) {
                if (this.tintLists == null) {
                    this.tintLists = new WeakHashMap();
                }
                ColorStateListSparseArray themeTints =
                        (ColorStateListSparseArray) this.tintLists.get(context);
                if (themeTints == null) {
                    themeTints = new ColorStateListSparseArray();
                    this.tintLists.put(context, themeTints);
                }
                // Later calls for this Context and id find the stored list.
                themeTints.put(resId, tint);
            }
        }
        return tint;
    }
}
