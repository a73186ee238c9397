/*
 * Lazily yields the items of source.source whose selector result equals source.ascending, holding
 * one item of lookahead. hasNext and next both call advance when state is -1, so they work in
 * either order and each item is pulled from the inner iterator once.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public final class FilteringIterator implements Iterator, KMappedMarker {
   public final Iterator iterator;
   public final TransformingIterable source;
   // -1: not yet looked ahead, 0: no more items, 1: next item ready
   public int state;
   public Object next;

   public FilteringIterator(TransformingIterable source) {
      this.source = source;
      this.iterator = source.source.iterator();
      this.state = -1;
   }

   public final void advance() {
      while(this.iterator.hasNext()) {
         Object item = this.iterator.next();
         TransformingIterable source = this.source;
         // selector must return a non-null Boolean, since the result is unboxed for this
         // comparison.
         if ((Boolean)source.selector.invoke(item) == source.ascending) {
            this.next = item;
            this.state = 1;
            return;
         }
      }

      this.state = 0;
   }

   @Override
   public final boolean hasNext() {
      if (this.state == -1) {
         this.advance();
      }

      boolean hasNext;
      if (this.state == 1) {
         hasNext = true;
      } else {
         hasNext = false;
      }

      return hasNext;
   }

   @Override
   public final Object next() {
      if (this.state == -1) {
         this.advance();
      }

      // Clearing the cached item and going back to -1 makes the following call look ahead again;
      // when the items are used up, throwNoSuchElement is called instead.
      if (this.state != 0) {
         Object result = this.next;
         this.next = null;
         this.state = -1;
         return result;
      }

      ExceptionThrower.throwNoSuchElement();
      return null;
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
