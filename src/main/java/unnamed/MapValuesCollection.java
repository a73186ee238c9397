/*
 * A live view of the values in an ArrayMapData. Queries and removals go straight to the map, and
 * size, emptiness and membership follow it. add and addAll always throw
 * UnsupportedOperationException. Each removal path calls checkIsMutable on the map before changing
 * anything.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection extends AbstractCollection implements Collection, SetBase {
   public final ArrayMapData map;

   public MapValuesCollection(ArrayMapData map) {
      super();
      this.map = map;
   }

   @Override
   public final boolean add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean addAll(Collection elements) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void clear() {
      this.map.clear();
   }

   @Override
   public final boolean contains(Object element) {
      return this.map.containsValue(element);
   }

   @Override
   public final boolean isEmpty() {
      return this.map.isEmpty();
   }

   @Override
   public final Iterator iterator() {
      // kind 2 iterates over the values
      return new MapDataIterator(this.map, 2);
   }

   @Override
   public final boolean remove(Object element) {
      ArrayMapData data = this.map;
      data.checkIsMutable();
      // One call removes only one entry, even when the value is stored under several keys.
      int index = data.indexOfValue(element);
      if (index < 0) {
         return false;
      } else {
         data.removeEntryAt(index);
         return true;
      }
   }

   @Override
   public final boolean removeAll(Collection elements) {
      // The mutability check runs before the inherited loop, which removes through this view's
      // iterator. An immutable map therefore fails up front even when nothing would match.
      this.map.checkIsMutable();
      return super.removeAll(elements);
   }

   @Override
   public final boolean retainAll(Collection elements) {
      this.map.checkIsMutable();
      return super.retainAll(elements);
   }

   @Override
   public final int size() {
      // Size is the map's entry count, one value per entry, with duplicate values counted each
      // time.
      return this.map.entryCount;
   }
}
