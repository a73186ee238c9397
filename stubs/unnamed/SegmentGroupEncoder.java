// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.io.IOException;
import java.util.Collections;

/**
 * Writes a SegmentGroup (the dropped-event counts of one log source) as its name, field 1, and its EventData items,
 * field 2.
 */
public final class SegmentGroupEncoder implements ExtendedListener {
    public static final SegmentGroupEncoder INSTANCE = new SegmentGroupEncoder();
    public static final FieldDescriptor logSourceField =
            new FieldDescriptor("logSource", Collections.singletonMap(ProtoField.class, new ProtobufTagImpl(1)));
    public static final FieldDescriptor logEventDroppedField =
            new FieldDescriptor("logEventDropped", Collections.singletonMap(ProtoField.class, new ProtobufTagImpl(2)));

    @Override
    public final void accept(Object value, Object context) throws IOException {
        SegmentGroup group = (SegmentGroup) value;
        ObjectWriter writer = (ObjectWriter) context;
        writer.add(logSourceField, group.name);
        writer.add(logEventDroppedField, group.items);
    }
}
