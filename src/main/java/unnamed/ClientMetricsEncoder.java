/*
 * Singleton encoder for ClientMetrics values: the static block builds one FieldDescriptor per
 * field, and accept writes the four values to the given ObjectWriter in tag order. Any IOException
 * from the writer propagates to the caller.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

/**
 * Writes a ClientMetrics to an ObjectWriter as four fields. Each descriptor's ProtoField entry
 * supplies the field number used on the wire.
 */
public final class ClientMetricsEncoder implements ExtendedListener {
    /**
     * The class has no instance fields; INSTANCE is the shared encoder.
     */
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    public static final FieldDescriptor windowKey;
    public static final FieldDescriptor logSourceMetricsKey;
    public static final FieldDescriptor globalMetricsKey;
    public static final FieldDescriptor appNamespaceKey;

    static {
        // Tags run window 1, logSourceMetrics 2, globalMetrics 3, appNamespace 4. Each map is
        // copied into a new HashMap and wrapped unmodifiable, so a descriptor's annotations cannot
        // change afterwards.
        ProtobufTagImpl protobufTagImpl = new ProtobufTagImpl(1);
        HashMap hashMap = new HashMap();
        hashMap.put(ProtoField.class, protobufTagImpl);
        windowKey = new FieldDescriptor("window", Collections.unmodifiableMap(new HashMap<>(hashMap)));
        ProtobufTagImpl protobufTagImpl2 = new ProtobufTagImpl(2);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(ProtoField.class, protobufTagImpl2);
        logSourceMetricsKey = new FieldDescriptor("logSourceMetrics", Collections.unmodifiableMap(new HashMap<>(hashMap2)));
        ProtobufTagImpl protobufTagImpl3 = new ProtobufTagImpl(3);
        HashMap hashMap3 = new HashMap();
        hashMap3.put(ProtoField.class, protobufTagImpl3);
        globalMetricsKey = new FieldDescriptor("globalMetrics", Collections.unmodifiableMap(new HashMap<>(hashMap3)));
        ProtobufTagImpl protobufTagImpl4 = new ProtobufTagImpl(4);
        HashMap hashMap4 = new HashMap();
        hashMap4.put(ProtoField.class, protobufTagImpl4);
        appNamespaceKey = new FieldDescriptor("appNamespace", Collections.unmodifiableMap(new HashMap<>(hashMap4)));
    }

    @Override
    public final void accept(Object value, Object writer) throws IOException {
        // The casts throw ClassCastException unless value is a ClientMetrics and writer an
        // ObjectWriter.
        ClientMetrics serviceKeyA = (ClientMetrics) value;
        ObjectWriter objectWriter = (ObjectWriter) writer;
        objectWriter.add(windowKey, serviceKeyA.window);
        objectWriter.add(logSourceMetricsKey, serviceKeyA.logSourceMetrics);
        objectWriter.add(globalMetricsKey, serviceKeyA.globalMetrics);
        objectWriter.add(appNamespaceKey, serviceKeyA.appNamespace);
    }
}
