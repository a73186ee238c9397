// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Provides the transport runtime itself (TransportRuntime_Factory, kind 20): wall and uptime
 * clocks, the default scheduler from first, the uploader from second and the work initializer
 * from third.
 */
public final class ProviderTriple implements Renderable3 {
    public final ValueProvider first;
    public final ValueProvider second;
    public final ValueProvider third;
    public final int kind;

    public ProviderTriple(ValueProvider first, ValueProvider second, ValueProvider third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new TransportRuntime(new ResourceCache(17), new ResourceCache(14),
                (ExecutorBundle) first.get(), (EventStore) second.get(), (HsdpShimHandler) third.get());
    }
}
