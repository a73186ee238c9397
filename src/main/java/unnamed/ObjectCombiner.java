/*
 * Declares a combine operation on two objects that also takes a serializable extra value.
 */
package unnamed;

import java.io.Serializable;

public interface ObjectCombiner extends Updatable3 {

   Object combine(Object first, Object second, Serializable extra);
}
