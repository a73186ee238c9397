/*
 * Holds a LinkedHashMap in access order, so iteration visits the least recently used entries
 * first.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LruCache2 {

    public LruCache2() {
        this.accessOrderMap = new LinkedHashMap(0, 0.75F, true);
    }

    public final LinkedHashMap accessOrderMap;
}
