/*
 * Encodes a value into an ObjectWriter context according to kind. Kind 1 writes a Map.Entry as key
 * and value fields, and every other kind throws WrapperException naming the value's class.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class MapEntryEncoder implements ExtendedListener {
   public final int kind;

   /** A map entry is written as a nested message: the key as field 1, the value as field 2. */
   public static final FieldDescriptor MAP_KEY = new FieldDescriptor("key", Collections.singletonMap(ProtoField.class, new ProtobufTagImpl(1)));
   public static final FieldDescriptor MAP_VALUE = new FieldDescriptor("value", Collections.singletonMap(ProtoField.class, new ProtobufTagImpl(2)));

   public MapEntryEncoder(int kind) {
      this.kind = kind;
   }

   @Override
   public final void accept(Object value, Object context) throws IOException {
      switch (this.kind) {
         // Kind 0 and any unknown kind share the failure path. Building the message calls
         // getClass, so a null value raises NullPointerException instead.
         case 0:
         default:
            throw new WrapperException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
         case 1:
            Map.Entry entry = (Map.Entry) value;
            ObjectWriter writer = (ObjectWriter) context;
            writer.add(MAP_KEY, entry.getKey());
            writer.add(MAP_VALUE, entry.getValue());
      }
   }
}
