package unnamed;

import java.util.LinkedHashMap;

/**
 * Extra values handed to a view-model factory, stored by key (an application under
 * FallbackProviderFactory.TYPE_5, the owners and default args under the UiUtils keys).
 */
public class CreationExtras {
    public final LinkedHashMap map = new LinkedHashMap();

    public Object get(Object key) {
        return map.get(key);
    }

    public void set(Object key, Object value) {
        map.put(key, value);
    }
}
