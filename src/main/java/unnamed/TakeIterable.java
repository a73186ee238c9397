/*
 * Sequence that keeps a source and a non-negative limit, and leaves iteration to an
 * ArrayLikeIterator built over this object.
 */
package unnamed;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TakeIterable implements Sequence {
   public final int limit;
   public final Sequence source;

   public TakeIterable(Sequence sequence, int count) {
      this.source = sequence;
      this.limit = count;
      // A negative count never produces an instance, because the throw below fires even if the
      // helper returns; zero is accepted.
      if(this.limit < 0) {
         Errors.throwWithValue("count must be non-negative, but was ", this.limit, 46);
         throw null;
      }
   }

   
   public final Iterator iterator() {
      return new ArrayLikeIterator(this);
   }
}
