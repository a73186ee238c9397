/*
 * A read and write delegate contract. Both calls receive the owning object and the Kotlin property
 * being accessed.
 */
package unnamed;

import kotlin.reflect.KProperty;

public interface PropertyAccessor {
    Object getValue(Object thisRef, KProperty property);

    void setValue(Object thisRef, KProperty property, Object value);
}
