/*
 * Value key that compares title, subtitle and items, allowing nulls in each. Its fields are
 * mutable, so changing one while the key is in a hash collection changes its hash.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class QueryKey {
    public String title;
    public String subtitle;
    public List items;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof QueryKey))
            return false;
        QueryKey that = (QueryKey) obj;
        return Objects.equals(title, that.title) &&
                Objects.equals(subtitle, that.subtitle) &&
                Objects.equals(items, that.items);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(title, subtitle, items);
    }
}
