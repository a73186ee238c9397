/*
 * A Map built on ArrayMapBacking that adds entry, key and value views plus bulk key operations.
 * Each view is created on first request, cached in its field and reused, and it holds this map
 * rather than a copy. The bulk operations decide whether anything changed by comparing size before
 * and after. putAll grows the capacity once before inserting.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends ArrayMapBacking implements Map {
   public MapEntrySetView entrySetCache;
   public MapValuesView valuesCache;
   public MapKeySetView keySetCache;

   @Override
   public final Set entrySet() {
      MapEntrySetView entrySet = this.entrySetCache;
      if (entrySet == null) {
         entrySet = new MapEntrySetView(this);
         this.entrySetCache = entrySet;
      }

      return entrySet;
   }

   /**
    * Returns true for an empty collection and stops at the first key that is not present.
    */
   public final boolean containsAllKeys(Collection keys) {
      for (Object key : keys) {
         if (!super.containsKey(key)) {
            return false;
         }
      }

      return true;
   }

   /**
    * Absent or repeated keys remove nothing, so the result is true only if the size dropped. For
    * example, removing {a, a, z} from {a, b} takes the size from 2 to 1 and returns true.
    */
   public final boolean removeAllKeys(Collection keys) {
      int oldSize = this.size;
      Iterator iterator = keys.iterator();

      while (iterator.hasNext()) {
         Object key = iterator.next();
         super.remove(key);
      }

      boolean changed;
      if (oldSize != this.size) {
         changed = true;
      } else {
         changed = false;
      }

      return changed;
   }

   @Override
   public final Set keySet() {
      MapKeySetView keySet = this.keySetCache;
      if (keySet == null) {
         keySet = new MapKeySetView(this);
         this.keySetCache = keySet;
      }

      return keySet;
   }

   public final boolean retainAllKeys(Collection keys) {
      int oldSize = this.size;

      // Walks from the last index down so that removeAt does not shift entries still waiting to be
      // visited.
      for (int index = oldSize - 1; -1 < index; --index) {
         Object key = this.keyAt(index);
         if (!keys.contains(key)) {
            this.removeAt(index);
         }
      }

      boolean changed;
      if (oldSize != this.size) {
         changed = true;
      } else {
         changed = false;
      }

      return changed;
   }

   @Override
   public final void putAll(Map map) {
      int oldSize = this.size;
      // Reserves room for the worst case of no shared keys. A duplicate key only replaces its
      // value, which leaves spare capacity.
      this.ensureCapacity(map.size() + oldSize);
      Iterator iterator = map.entrySet().iterator();

      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry) iterator.next();
         this.put(entry.getKey(), entry.getValue());
      }
   }

   @Override
   public final Collection values() {
      MapValuesView values = this.valuesCache;
      if (values == null) {
         values = new MapValuesView(this);
         this.valuesCache = values;
      }

      return values;
   }

   public ArrayMap(int capacity) {
      super(capacity);
   }
}
