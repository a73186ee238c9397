/*
 * Keeps a fixed DataSource beside two volatile cache fields that start null.
 */
package unnamed;

public final class LazyHolder {
    public volatile HsdpShimHandler cachedState;
    public final DataSource source;
    public volatile ClassMap cachedValue;

    public LazyHolder(DataSource source) {
        this.source = source;
    }
}
