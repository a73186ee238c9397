/*
 * Growable array of object slots whose reads take no lock while writes are serialized. get reads a
 * volatile snapshot of the backing array; set either stores in place or copies into a larger array
 * and then publishes it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ConcurrentSparseList {
   private volatile AtomicReferenceArray<Object> array;

   public ConcurrentSparseList(int initialSize) {
      array = new AtomicReferenceArray(initialSize);
   }

   public final int size() {
      return array.length();
   }

   public final Object get(int index) {
      AtomicReferenceArray<Object> currentArray = array;
      // Indexes past the end read as null instead of throwing.
      return index < currentArray.length() ? currentArray.get(index) : null;
   }

   public final synchronized void set(int index, Object value) {
      AtomicReferenceArray<Object> currentArray = array;
      int size = currentArray.length();

      if(index < size) {
         currentArray.set(index, value);
         return;
      }

      // Grows to at least double; e.g. length 4 with index 10 gives 11, length 4 with index 5
      // gives 8.
      AtomicReferenceArray<Object> newArray = new AtomicReferenceArray(Math.max(size * 2, index + 1));
      for(int i = 0; i < size; ++i) {
         newArray.set(i, currentArray.get(i));
      }

      newArray.set(index, value);
      array = newArray;
   }
}
