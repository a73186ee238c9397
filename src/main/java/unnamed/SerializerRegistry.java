/*
 * Stores adapters in two maps keyed by class, exact-type and hierarchy, and keeps each class in at
 * most one of them. The constructor seeds String, Boolean and Date as hierarchy adapters;
 * registerAdapter moves a class to the exact-type map.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

/**
 * Keeps the adapters registered per class.
 */
public final class SerializerRegistry implements Serializer {

    public static final ObjectTypeAdapter objectAdapter = new ObjectTypeAdapter(0);
    public static final StringTypeAdapter stringAdapter = new StringTypeAdapter(0);
    /**
     * Boolean values use a StringTypeAdapter built with argument 1.
     */
    public static final StringTypeAdapter booleanAdapter = new StringTypeAdapter(1);
    public static final DateTypeAdapter dateAdapter = new DateTypeAdapter();

    public final HashMap typeAdapters = new HashMap<>();
    public final HashMap hierarchyAdapters = new HashMap<>();

    public final ObjectTypeAdapter nullAdapter = SerializerRegistry.objectAdapter;
    public boolean serializeNulls = false;

    public SerializerRegistry() {
        hierarchyAdapters.put(String.class, stringAdapter);
        typeAdapters.remove(String.class);

        hierarchyAdapters.put(Boolean.class, booleanAdapter);
        typeAdapters.remove(Boolean.class);

        hierarchyAdapters.put(Date.class, dateAdapter);
        typeAdapters.remove(Date.class);
    }

    @Override
    public final Serializer registerAdapter(Class clazz, TypeAdapter adapter) {
        this.typeAdapters.put(clazz, adapter);
        this.hierarchyAdapters.remove(clazz);
        // Returns this so that registrations can be chained.
        return this;
    }
}
