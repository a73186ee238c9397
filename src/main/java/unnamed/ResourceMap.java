/*
 * Resolves linked-map nodes through a HashMap from key to ChainEntry, and remove drops the key
 * from both the parent map and that index.
 */
package unnamed;

import java.util.HashMap;

public final class ResourceMap extends IterableLinkedMap
{
	public final HashMap entries = new HashMap();
	
	@Override
	public ChainEntry findNode(Object key)
	{
		return (ChainEntry) entries.get(key);
	}
	
	@Override
	public Object remove(Object key)
	{
		Object dropped = super.remove(key);
		entries.remove(key);
		return dropped;
	}
}
