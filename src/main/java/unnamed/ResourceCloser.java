/*
 * Shuts down every registered resource in insertion order: marks it closed, closes its stored
 * values and its observers while holding each collection's own lock, resets it, then empties the
 * registry.
 */
package unnamed;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceCloser {
	
	public final LinkedHashMap resources = new LinkedHashMap();
	
	public final void closeAll() {
		Iterator it = resources.values().iterator();
		while (it.hasNext()) {
			ResourceBase resource = (ResourceBase) it.next();
			resource.closed = true;
			HashMap values = resource.values;
			if (values != null) {
				// Holding the collection's own lock keeps other code that synchronizes on it from
				// changing it during iteration.
				synchronized (values) {
					Iterator it2 = resource.values.values().iterator();
					while (it2.hasNext()) {
						ResourceBase.closeQuietly(it2.next());
					}
				}
			}
			LinkedHashSet observers = resource.observers;
			if (observers != null) {
				synchronized (observers) {
					Iterator it2 = resource.observers.iterator();
					while (it2.hasNext()) {
						ResourceBase.closeQuietly((Closeable) it2.next());
					}
				}
			}
			resource.reset();
		}
		// Cleared only after the loop, so each entry is visited once even if reset touches its
		// fields.
		resources.clear();
	}
}
