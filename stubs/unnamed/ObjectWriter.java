// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.io.IOException;

/**
 * What an encoder (IoBiConsumer.accept(value, writer)) writes an object's fields to; JsonObjectWriter writes JSON.
 */
public interface ObjectWriter {
    ObjectWriter add(FieldDescriptor descriptor, Object value) throws IOException;

    ObjectWriter addLong(FieldDescriptor descriptor, long value) throws IOException;
}
