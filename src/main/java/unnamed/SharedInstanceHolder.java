/*
 * Exposes one shared instance through INSTANCE; the class declares no state.
 */
package unnamed;

import java.io.Serializable;

public final class SharedInstanceHolder implements Serializable {
    public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();
}
