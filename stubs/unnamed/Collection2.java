// Stand-in for kotlin.collections.AbstractCollection as the renamed kotlin-stdlib copies in unnamed/ use it (the
// stdlib's own class declares size() through a Kotlin property, which Java subclasses cannot override as getSize()):
// a read-only collection whose size comes from getSize(); adding throws (java.util.AbstractCollection's add).
package unnamed;

import java.util.AbstractCollection;

public abstract class Collection2 extends AbstractCollection {
    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
