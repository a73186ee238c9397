/*
 * Builds once, at class load, the shared registry that maps seven message classes to their encoder
 * singletons, with a default encoder taken from DeviceUtil.
 */
package unnamed;

import java.util.HashMap;

public abstract class TypeRegistry {
    public static final ClassMap registry;

    static {
        HashMap objectMap = new HashMap();
        HashMap innerMap = new HashMap();
        MapEntryEncoder defaultEncoder = DeviceUtil.defaultEncoder;

        objectMap.put(TypeRegistry.class, TypeRegistryEncoder.INSTANCE);
        // Each class put into the object map is removed from the inner map, so a class sits in at
        // most one of the two maps.
        innerMap.remove(TypeRegistry.class);

        objectMap.put(ClientMetrics.class, ClientMetricsEncoder.INSTANCE);
        innerMap.remove(ClientMetrics.class);

        objectMap.put(TimeRange.class, TimeRangeEncoder.INSTANCE);
        innerMap.remove(TimeRange.class);

        objectMap.put(SegmentGroup.class, SegmentGroupEncoder.INSTANCE);
        innerMap.remove(SegmentGroup.class);

        objectMap.put(EventData.class, DroppedEventEncoder.INSTANCE);
        innerMap.remove(EventData.class);

        objectMap.put(MetricsEvent.class, StorageMetricsEncoder.INSTANCE);
        innerMap.remove(MetricsEvent.class);

        objectMap.put(CacheStats.class, CacheStatsEncoder.INSTANCE);
        innerMap.remove(CacheStats.class);

        // The registry gets copies of both maps, so later changes to the local maps do not reach
        // it.
        registry = new ClassMap(new HashMap(objectMap), new HashMap(innerMap), defaultEncoder, 11);
    }

    /** The report this top-level message carries (written by TypeRegistryEncoder). */
    public abstract ClientMetrics getClientMetrics();
}
