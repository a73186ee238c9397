package unnamed;

import android.media.RouteDiscoveryPreference;

import java.util.List;

public abstract class RouteDiscoveryBuilders
{
    /**
     * Empty; calling it has no effect.
     */
    public static void init() {
    }
    
    public static RouteDiscoveryPreference.Builder newBuilder(final List<String> preferredFeatures) {
        // false is the activeScan flag of the platform builder.
        return new RouteDiscoveryPreference.Builder(preferredFeatures, false);
    }
    
    public static void build(final RouteDiscoveryPreference.Builder builder) {
        builder.build();
    }
}
