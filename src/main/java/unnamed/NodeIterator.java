/*
 * Walks ChainEntry nodes from next through last inclusive, along next links when direction is 0
 * and previous links otherwise. onNodeRemoved keeps the cursor valid if the chain loses a node
 * mid-walk. A removed end moves last one step back, a removed upcoming node is skipped, and losing
 * the only remaining node ends the walk.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends NodeBase implements Iterator {

  public ChainEntry last;
  public ChainEntry next;
  
  // 0 walks forward through the next links, anything else through the previous links
  public final int direction;
  
  public NodeIterator(ChainEntry next, ChainEntry last, int direction) {
  
    this.direction = direction;
    
    this.last = last;
    
    this.next = next;
  
  }
  
  
  @Override public final void onNodeRemoved(ChainEntry node) {
  
    final ChainEntry last = this.last;
    
    if (last == node && node == this.next) {
    
      this.next = null; 
      
      this.last = null;
    
    }
    
    ChainEntry newNext = null;
  
    // Stepping back reads the removed node's own links, so they must still be intact when this
    // runs.
    if (this.last == node) {
      ChainEntry newLast = null;
          
      switch (direction) {
        case 0:
          newLast = this.last.previous;
          
          break;

        default:
          newLast = this.last.next;

      }
      
      this.last = newLast;
    }
    
    final ChainEntry next = this.next;
    
    if (next == node) {
      final ChainEntry currentLast = this.last;
      
      if (next == currentLast || currentLast == null)
        newNext = null;
      
      else
        newNext = successor(next);
    
      this.next = newNext;
    }
    
  }
  
  
  public final ChainEntry successor(ChainEntry entry) {
  
    switch (direction) {
      case 0:
        return entry.next;
        
      default:
        return entry.previous;
    
    }
  
  }
  
  
  @Override public final boolean hasNext() {

    final ChainEntry next = this.next;
    
    return next != null;
  
  }

  /**
   * Returns the current node and advances; once it hands out last, or last is null, next becomes
   * null and hasNext turns false.
   */
  @Override public final Object next() {
  
    final ChainEntry next = this.next, last = this.last;
    
    if (next == last || last == null)
      this.next = null;
    
    else
      this.next = successor(next);
      
    return next;
  
  }
  
  
}
