/*
 * Encodes a TimeRange as two long fields through the ObjectWriter it receives as context: startMs
 * under protobuf tag 1 and endMs under tag 2. The descriptors are built once in the static block
 * and shared by INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class TimeRangeEncoder implements ExtendedListener {
    public static final TimeRangeEncoder INSTANCE = new TimeRangeEncoder();
    public static final FieldDescriptor startMsField;
    public static final FieldDescriptor endMsField;

    static {
        ProtobufTagImpl tagOne = new ProtobufTagImpl(1);
        HashMap mapOne = new HashMap<>();
        mapOne.put(ProtoField.class, tagOne);
        // The map is copied before being wrapped as unmodifiable, so the descriptor's single
        // ProtoField entry cannot be changed through mapOne. mapTwo below is handled the same way.
        startMsField = new FieldDescriptor("startMs", Collections.unmodifiableMap(new HashMap<>(mapOne)));
        ProtobufTagImpl tagTwo = new ProtobufTagImpl(2);
        HashMap mapTwo = new HashMap<>();
        mapTwo.put(ProtoField.class, tagTwo);
        endMsField = new FieldDescriptor("endMs", Collections.unmodifiableMap(new HashMap<>(mapTwo)));
    }

    @Override
    public final void accept(Object object, Object objectEncoderContext) throws IOException {
        TimeRange range = (TimeRange) object;
        ObjectWriter writer = (ObjectWriter) objectEncoderContext;
        writer.addLong(startMsField, range.startMs);
        writer.addLong(endMsField, range.endMs);
    }
}
