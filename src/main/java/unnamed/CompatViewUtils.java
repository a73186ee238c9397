package unnamed;

import java.util.WeakHashMap;

/**
 * View helpers of the AndroidX view compat layer. viewMap holds per-view compat state (such as
 * view property animators), weakly keyed so that views are not kept alive by it.
 */
public final class CompatViewUtils {
    public static WeakHashMap viewMap = new WeakHashMap();

    private CompatViewUtils() {
    }
}
