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
