/*
 * Writes an EventData into an ObjectWriter as two protobuf-tagged fields, the dropped-event count
 * as a long and the reason as an object, through one shared INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class DroppedEventEncoder implements ExtendedListener {
    public static final FieldDescriptor eventsDroppedCountField;

    public static final FieldDescriptor reasonField;

    public static final DroppedEventEncoder INSTANCE = new DroppedEventEncoder();

    static {
        // Each descriptor carries a ProtoField annotation with its tag number, 1 for the count and
        // 3 for the reason. The map is copied and made unmodifiable, so the descriptor's
        // properties are fixed once the class has loaded.
        ProtobufTagImpl annotation = new ProtobufTagImpl(1);
        HashMap hashMap = new HashMap();
        hashMap.put(ProtoField.class, annotation);
        eventsDroppedCountField = new FieldDescriptor("eventsDroppedCount", Collections.unmodifiableMap(new HashMap(hashMap)));
        ProtobufTagImpl annotation2 = new ProtobufTagImpl(3);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(ProtoField.class, annotation2);
        reasonField = new FieldDescriptor("reason", Collections.unmodifiableMap(new HashMap(hashMap2)));
    }

    @Override
    public final void accept(Object value, Object writer) throws IOException {
        // Both casts throw a ClassCastException if the caller passes objects of other types.
        EventData eventData = (EventData) value;
        ObjectWriter objectWriter = (ObjectWriter) writer;
        objectWriter.addLong(eventsDroppedCountField, eventData.eventsDroppedCount);
        objectWriter.add(reasonField, eventData.reason);
    }
}
