/*
 * Holds an index's name, uniqueness flag and column list. equals and hashCode treat every name
 * that starts with "index_" as the same name, while other names must match exactly.
 */
package unnamed;

import java.util.List;

public final class IndexDef {

    public final String name;
    public final boolean unique;
    /**
     * Compared with List.equals, so column order matters.
     */
    public final List columns;

    public IndexDef(final String name, final List columns, final boolean unique) {
        this.name = name;
        this.unique = unique;
        this.columns = columns;
    }

    @Override
    public final boolean equals(final Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || IndexDef.class != that.getClass()) {
            return false;
        }
        final IndexDef indexDef = (IndexDef) that;
        final String otherName = indexDef.name;
        if (this.unique != indexDef.unique) {
            return false;
        }
        if (!this.columns.equals(indexDef.columns)) {
            return false;
        }
        // For example, "index_a" and "index_b" with equal columns and uniqueness are equal, but
        // "index_a" and "byName" are not.
        if (this.name.startsWith("index_")) {
            return otherName.startsWith("index_");
        }
        return this.name.equals(otherName);
    }

    @Override
    public final int hashCode() {
        // Names starting with "index_" share one fixed hash, so objects that equals treats as
        // equal also hash the same.
        int hash = this.name.startsWith("index_") ? -1184239155 : this.name.hashCode();
        hash = hash * 31 + (this.unique ? 1 : 0);
        hash = hash * 31 + this.columns.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        return "Index{name='" + this.name + "', unique=" + this.unique + ", columns=" + this.columns + "}";
    }

}
