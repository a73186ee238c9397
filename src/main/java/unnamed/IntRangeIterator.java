/*
 * Iterates integers from start toward end, inclusive, moving by step. next yields boxed values and
 * nextInt yields plain ints. An empty range starts with hasMore false, and calling nextInt after
 * end has been returned goes to ExceptionThrower.throwNoSuchElement.
 */
package unnamed;

import java.util.Iterator;

public final class IntRangeIterator implements Iterator, ArrayAccessMarker {
   public final int step;
   public final int end;
   public boolean hasMore;
   public int current;

   public IntRangeIterator(int start, int end, int step) {
      this.step = step;
      this.end = end;
      boolean hasMore;
      if (step > 0) {
         hasMore = start <= end;
      } else {
         hasMore = start >= end;
      }

      this.hasMore = hasMore;
      // For an empty range current is parked at end, so nextInt takes the end branch right away.
      this.current = this.hasMore ? start : end;
   }

   @Override
   public final boolean hasNext() {
      return this.hasMore;
   }

   @Override
   public final Object next() {
      return (Object)this.nextInt();
   }

   public final int nextInt() {
      int value = this.current;
      // end is returned once and then hasMore is cleared. For example, (1, 5, 2) yields 1, 3, 5.
      if (value == this.end) {
         if (this.hasMore) {
            this.hasMore = false;
            return value;
         } else {
            ExceptionThrower.throwNoSuchElement();
            return 0;
         }
      } else {
         this.current = this.step + value;
         return value;
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
