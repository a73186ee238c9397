/*
 * Singleton encoder that writes a MetricsEvent's storageMetrics value under a field descriptor
 * named "storageMetrics". The descriptor carries protobuf tag 1 keyed by ProtoField and is built
 * once, holding an unmodifiable copy of its annotation map.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class StorageMetricsEncoder implements ExtendedListener {
    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
    public static final FieldDescriptor STORAGE_METRICS;

    static {
        ProtobufTagImpl tag = new ProtobufTagImpl(1);
        HashMap map = new HashMap<>();
        map.put(ProtoField.class, tag);
        STORAGE_METRICS = new FieldDescriptor("storageMetrics", Collections.unmodifiableMap(new HashMap<>(map)));
    }

    @Override
    public final void accept(Object event, Object encoder) throws IOException {
        // Any event that is not a MetricsEvent fails here with ClassCastException.
        MetricsEvent evt = (MetricsEvent) event;
        ((ObjectWriter) encoder).add(STORAGE_METRICS, evt.storageMetrics);
    }
}
