/*
 * A key made of a name and an index. Two keys are equal when both fields match, and the hash is
 * built from the same two fields, so equal keys give equal hashes.
 */
package unnamed;

public final class StringIntKey {
    public String name;
    public int index;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean equal = false;
        if (!(obj instanceof StringIntKey)) {
            return false;
        }
        StringIntKey stringIntKey = (StringIntKey) obj;
        // name must be non-null: equals dereferences it once the indexes match, and hashCode
        // always does.
        if (this.index == stringIntKey.index) {
            equal = this.name.equals(stringIntKey.name);
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        int nameHash = this.name.hashCode() * 31;
        // The name hash is multiplied by 31 and then the value of Helpers.decrementNonZero(index)
        // is added.
        return Helpers.decrementNonZero(this.index) + nameHash;
    }
}
