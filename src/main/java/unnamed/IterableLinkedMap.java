/*
 * Keeps entries in a doubly linked chain from head to tail, and finds keys by a linear scan using
 * equals. Every iterator handed out is recorded as a key of a weak map, so remove can tell each
 * live iterator about a node before unlinking it. Iterators that are no longer referenced
 * elsewhere can drop out of that map. Equality, hashing and the text form all walk the chain
 * through such iterators.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableLinkedMap implements Iterable {
   // live iterators, notified when a node is removed
   public final WeakHashMap iterators = new WeakHashMap();
   public ChainEntry head;
   public ChainEntry tail;
   public int size = 0;

   /**
    * Returns the first node whose stored key equals the argument, or null when none does.
    */
   public ChainEntry findNode(Object key) {
      ChainEntry node;
      for(node = this.head; node != null && !node.key.equals(key); node = node.next) {
         ;
      }

      return node;
   }

  
   /**
    * Returns the removed value, or null when the key is absent, so a stored null and a missing key
    * look the same.
    */
   public Object remove(Object key) {
      ChainEntry node = this.findNode(key);
      if (node == null) {
         return null;
      } else {
        this.size--;
         // Listeners are told while the node still has its next and previous links.
         if (!this.iterators.isEmpty()) {
            Iterator listeners = this.iterators.keySet().iterator();
            
            while(listeners.hasNext()) {
               ((NodeBase)listeners.next()).onNodeRemoved(node);
            }
         }

         ChainEntry previous = node.previous;
         ChainEntry next = node.next;
         // A null previous means the node was the head, so the head moves on to next.
         if (previous != null) {
            previous.next = next;
         } else {
            this.head = next;
         }

         next = node.next;
         // A null next means the node was the tail, so the tail moves back; removing the only node
         // leaves both head and tail null.
         if (next != null) {
            next.previous = previous;
         } else {
            this.tail = previous;
         }

         // Cutting both links fully detaches the node from the chain.
         node.next = null;
         node.previous = null;
         return node.value;
      }
   }

   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof IterableLinkedMap)) {
         return false;
      } else {
         IterableLinkedMap otherMap = (IterableLinkedMap)other;
         // Different sizes fail at once; otherwise entries are compared in pairs in chain order,
         // so the same entries in another order are unequal.
         if (this.size != otherMap.size) {
            return false;
         } else {
            Iterator iterator = this.iterator();
            Iterator otherIterator = otherMap.iterator();

            while(true) {
               NodeIterator nodeIterator = (NodeIterator)iterator;
               if (!nodeIterator.hasNext()) {
                  return !nodeIterator.hasNext() && !((NodeIterator)otherIterator).hasNext();
               }

               if (!((NodeIterator)otherIterator).hasNext()) {
                  return false;
               }

               Map.Entry entry = (Map.Entry)nodeIterator.next();
               Object otherEntry = ((NodeIterator)otherIterator).next();
               // The first mismatched pair leaves the loop and returns false.
               if (entry == null && otherEntry != null || entry != null && !entry.equals(otherEntry)) {
                  break;
               }
            }

            return false;
         }
      }
   }

   public final int hashCode() {
      Iterator iterator = this.iterator();

      int hash;
      // Sums the entry hashes, so the result ignores order and is 0 for an empty map.
      for(hash = 0; ((NodeIterator)iterator).hasNext(); hash += ((Map.Entry)((NodeIterator)iterator).next()).hashCode()) {
         ;
      }

      return hash;
   }

   public final Iterator iterator() {
    // Every call, including those from equals, hashCode and toString, registers a new iterator.
    NodeIterator nodeIterator = new NodeIterator(head, tail, 0);
      this.iterators.put(nodeIterator, Boolean.FALSE);
      return nodeIterator;
   }

   public final String toString() {
      // Two entries a and b give [a, b], and an empty map gives [].
      StringBuilder builder = new StringBuilder("[");
      Iterator iterator = this.iterator();

      while(true) {
         NodeIterator nodeIterator = (NodeIterator)iterator;
         if (!nodeIterator.hasNext()) {
            return builder.append("]").toString();
         }

         builder.append(((Map.Entry)nodeIterator.next()).toString());
         if (nodeIterator.hasNext()) {
            builder.append(", ");
         }
      }
   }
}
