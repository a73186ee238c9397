// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.List;

/**
 * A client-metrics report: the time window it covers, dropped-event counts per log source (SegmentGroup items),
 * the event store's size and the app's namespace; written by ClientMetricsEncoder.
 */
public final class ClientMetrics {
    public final TimeRange window;
    public final List logSourceMetrics;
    public final MetricsEvent globalMetrics;
    public final String appNamespace;

    public ClientMetrics(TimeRange window, List logSourceMetrics, MetricsEvent globalMetrics, String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
