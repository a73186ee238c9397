// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Map building helpers. */
public final class MapUtils {
    private MapUtils() {
    }

    /** A map of each Pair2's first to its second, in iteration order; a later key overwrites. */
    public static Map toMap(final Iterable pairs) {
        final LinkedHashMap map = new LinkedHashMap();
        for (final Object element : pairs) {
            final Pair2 pair = (Pair2) element;
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
