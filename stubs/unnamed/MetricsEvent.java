// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * The global part of a client-metrics report: the event store's size (written by StorageMetricsEncoder).
 */
public final class MetricsEvent {
    public final CacheStats storageMetrics;

    public MetricsEvent(CacheStats storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
