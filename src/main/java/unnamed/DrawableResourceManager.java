/*
 * Holds one lazily created manager that wraps the shared ResourceManagerInternal. On first use it
 * installs a ColorListsConfig of integer id groups as that cache's delegate. getDrawable passes
 * each request to the cache, and the static tintDrawable applies a TintInfo colour filter to a
 * drawable for a given state set.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

public final class DrawableResourceManager {

	public static DrawableResourceManager instance;
	public static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

	public ResourceManagerInternal cache;

	/**
	 * Both methods lock the class, so concurrent first calls create only one instance.
	 */
	public static synchronized DrawableResourceManager getInstance() {

		if (instance == null) initialize();

		return instance;
	}

	/**
	 * Initialise a new instance.
	 */
	public static synchronized void initialize() {

		// initialize can be called directly as well, so a repeat call leaves the existing instance
		// and delegate untouched.
		if (instance == null) {

			instance = new DrawableResourceManager();

			instance.cache = ResourceManagerInternal.getInstance();

			final ResourceManagerInternal cache = instance.cache;

			ColorListsConfig config = new ColorListsConfig();

			config.controlNormalIds = new int[] {
					2131165270,
					2131165268,
					2131165194
			};

			config.tintControlNormalIds = new int[] {
					2131165218,
					2131165253,
					2131165225,
					2131165220,
					2131165221,
					2131165224,
					2131165223
			};

			config.controlActivatedIds = new int[] {
					2131165267,
					2131165269,
					2131165211,
					2131165263,
					2131165264,
					2131165265,
					2131165266
			};

			config.backgroundMultiplyIds = new int[] {
					2131165243,
					2131165209,
					2131165242
			};

			config.tintStateListIds = new int[] {
					2131165261,
					2131165271
			};

			config.checkableButtonIds = new int[] {
					2131165197,
					2131165203,
					2131165198,
					2131165204,
			};

			// The delegate is assigned while holding the cache's own monitor, not just the class
			// lock.
			synchronized (cache) {
				cache.delegate = config;
			}
		}
	}

	public final synchronized Drawable getDrawable(Context context, int id) {
		return cache.getDrawable(context, id);
	}

	/**
	 * Drawable をミューテートしてティントを適用する
	 * @param drawable
	 * @param tintInfo
	 * @param states
	 */
	public static void tintDrawable(Drawable drawable, TintInfo tintInfo, int[] states) {
		final PorterDuff.Mode defaultMode = ResourceManagerInternal.DEFAULT_TINT_MODE;

		int[] previousStateSet = drawable.getState();

		// If mutate hands back a new object, the tint would land on a copy the caller never sees.
		// The method logs and returns, leaving the input unchanged.
		if (drawable.mutate() != drawable) {
			Log.d("ResourceManagerInternal", "Mutated drawable is not the same instance as the input.");
			return;
		}

		// Setting an empty state and then the old one makes a stateful LayerDrawable re-evaluate
		// its states after mutate.
		if (drawable instanceof LayerDrawable && drawable.isStateful()) {
			drawable.setState(new int[0]);
			drawable.setState(previousStateSet);
		}

		final boolean hasColorFilter = tintInfo.hasTintMode || tintInfo.hasTint;

		if (hasColorFilter) {

			ColorStateList tintList = tintInfo.hasTintMode ? tintInfo.tint : null;
			PorterDuff.Mode tintMode = tintInfo.hasTint ? tintInfo.tintMode : defaultMode;
			PorterDuffColorFilter colorFilter = null;

			// The colour is looked up for the given states and falls back to 0 when none match. If
			// the list or mode is null, the filter stays null and setColorFilter(null) removes any
			// earlier filter.
			if (tintList != null && tintMode != null) {
				final int color = tintList.getColorForState(states, 0);
				colorFilter = ResourceManagerInternal.getPorterDuffFilter(color, tintMode);
			}

			drawable.setColorFilter(colorFilter);
		}
		else {
			drawable.clearColorFilter();
		}
	}
}
