package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ExtendedListener {
   public final int kind;

   public MapEntryEncoder(int kind) {
      this.kind = kind;
   }

   @Override
   public final void accept(Object value, Object context) throws IOException {
      // Kind 1 writes a map entry as two fields, key then value; every other kind throws.
      switch (this.kind) {
         case 0:
         default:
            throw new WrapperException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
         case 1:
            Map.Entry entry = (Map.Entry) value;
            ObjectWriter writer = (ObjectWriter) context;
            writer.write(qh0.g, entry.getKey());
            writer.write(qh0.h, entry.getValue());
      }
   }
}
