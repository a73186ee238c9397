/*
 * Writes a CacheStats value as two tagged fields through an ObjectWriter. One shared encoder and
 * both field descriptors are built once when the class loads. Each descriptor carries a name and a
 * protobuf tag: 1 for the current size and 2 for the maximum.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

/**
 * Encodes the current and maximum cache size.
 */
public final class CacheStatsEncoder implements ExtendedListener {
    public static final CacheStatsEncoder INSTANCE;
    public static final FieldDescriptor CURRENT_CACHE_SIZE_BYTES;
    public static final FieldDescriptor MAX_CACHE_SIZE_BYTES;

    static {
        CacheStatsEncoder instance = new CacheStatsEncoder();
        INSTANCE = instance;
        // Each field gets a fresh properties map. The map is copied again and wrapped as
        // unmodifiable, so later edits to the builder map cannot reach the descriptor.
        ProtobufTagImpl tag = new ProtobufTagImpl(1);
        HashMap properties = new HashMap();
        properties.put(ProtoField.class, tag);
        CURRENT_CACHE_SIZE_BYTES = new FieldDescriptor("currentCacheSizeBytes", Collections.unmodifiableMap(new HashMap(properties)));
        tag = new ProtobufTagImpl(2);
        properties = new HashMap();
        properties.put(ProtoField.class, tag);
        MAX_CACHE_SIZE_BYTES = new FieldDescriptor("maxCacheSizeBytes", Collections.unmodifiableMap(new HashMap(properties)));
    }

    @Override
    public final void accept(Object value, Object context) throws IOException {
        // Value must be CacheStats and context an ObjectWriter, otherwise a ClassCastException is
        // thrown.
        CacheStats stats = (CacheStats) value;
        ObjectWriter writer = (ObjectWriter) context;
        // Fields are written in tag order, with the current size first.
        writer.add(CURRENT_CACHE_SIZE_BYTES, stats.currentCacheSizeBytes);
        writer.add(MAX_CACHE_SIZE_BYTES, stats.maxCacheSizeBytes);
    }
}
