/*
 * Holds entries in a LinkedHashMap, so iteration follows insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class OrderedStore extends ResourceBase
{
    public final LinkedHashMap entries;

    public OrderedStore()
    {
        entries = new LinkedHashMap<>();
    }
}
