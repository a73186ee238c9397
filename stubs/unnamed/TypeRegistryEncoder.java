// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.io.IOException;
import java.util.Collections;

/**
 * Writes the top-level message of the client-metrics encoding: its ClientMetrics as field 1.
 */
public final class TypeRegistryEncoder implements ExtendedListener {
    public static final TypeRegistryEncoder INSTANCE = new TypeRegistryEncoder();
    public static final FieldDescriptor clientMetricsField =
            new FieldDescriptor("clientMetrics", Collections.singletonMap(ProtoField.class, new ProtobufTagImpl(1)));

    @Override
    public final void accept(Object value, Object context) throws IOException {
        ((ObjectWriter) context).add(clientMetricsField, ((TypeRegistry) value).getClientMetrics());
    }
}
