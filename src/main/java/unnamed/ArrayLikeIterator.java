/*
 * Iterates read-only over one of three sources chosen by the constructor. A ReadOnlyList (kind 0)
 * or an Object array (kind 1) is walked by index pos. For another iterable's iterator (kind 2),
 * pos instead counts elements still to drop, and hasNext or next consumes them lazily on first
 * use. remove throws for every kind.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayLikeIterator implements Iterator, ArrayAccessMarker {
  public final int kind;
  public final Object source;
  public int pos;
  
  @Override
  public final boolean hasNext() {
    switch (kind) {
      case 0: {
        return pos < ((ReadOnlyList)source).size();
      }
      case 1: {
        return pos < ((Object[])source).length;
      }
      default: {
        Iterator it = (Iterator)source;
        // Skip the elements still to be dropped.
        while (pos > 0 && it.hasNext()) {
          it.next();
          pos--;
        }
        return it.hasNext();
      }
    }
  }

  @Override
  public final Object next() {
    switch (kind) {
      case 0: {
        Object o;
        if (hasNext()) {
          o = ((ReadOnlyList)source).get(pos++);
        } else {
          ExceptionThrower.throwNoSuchElement();
          o = null;
        }
        return o;
      }
      case 1: {
        // Relies on the array bounds check: pos is stepped back before rethrowing as
        // NoSuchElementException, so a failed call leaves pos at the length.
        try {
          return ((Object[])source)[pos++];
        }
        catch (ArrayIndexOutOfBoundsException e) {
          pos--;
          throw new NoSuchElementException(e.getMessage());
        }
      }
      default: {
        Iterator it2 = (Iterator)source;
        while (pos > 0 && it2.hasNext()) {
          it2.next();
          pos--;
        }
        return it2.next();
      }
    }
  }

  @Override
  public final void remove() {
    switch (kind) {
      case 0: {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
      case 1: {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
      default: {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
    }
  }
  
  public ArrayLikeIterator(ReadOnlyList list) {
    kind = 0;
    source = list;
  }
  
  public ArrayLikeIterator(Object[] array) {
    kind = 1;
    // Dereferencing a null array here throws NullPointerException at construction rather than
    // later in next.
    array.getClass();
    source = array;
  }

  public ArrayLikeIterator(TakeIterable iterable) {
    kind = 2;
    // The iterator is taken once here, so every later hasNext and next call advances that same
    // iterator, and pos starts as the skip count.
    source = iterable.source.iterator();
    pos = iterable.limit;
  }

}
