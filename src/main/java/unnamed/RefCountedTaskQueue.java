/*
 * Holds a queue of CoroutineDispatchTask objects and a use count that combines exclusive and
 * shared holders in one long. Subclasses supply nextDelay and shutdown; release calls shutdown
 * once the count drops to 0 or below after a shutdown request.
 */
package unnamed;

public abstract class RefCountedTaskQueue extends Dispatcher2 {
   public kotlin.collections.ArrayDeque queue;
   public long refCount;
   public boolean shutdownRequested;
   public static final int NO_FLAGS = 0;

   // an exclusive use weighs 1 << 32, any other use weighs 1
   public final void release(boolean exclusive) {
      if ((this.refCount -= exclusive ? 4294967296L : 1L) <= 0L && this.shutdownRequested) {
         this.shutdown();
      }

   }

   public final void acquire(boolean exclusive) {
      // Only a shared acquire sets shutdownRequested. E.g. one shared and one exclusive acquire
      // give 4294967297, and releasing both brings the count back to 0.
      this.refCount = (exclusive ? 4294967296L : 1L) + this.refCount;
      if (!exclusive) {
         this.shutdownRequested = true;
      }

   }

   /**
    * Pops and runs at most one task on the calling thread; false means there is no queue or it is
    * empty.
    */
   public final boolean runNext() {
      kotlin.collections.ArrayDeque queue = this.queue;
      if (queue == null) {
         return false;
      } else {
         CoroutineDispatchTask task;
         if (queue.isEmpty()) {
            task = null;
         } else {
            task = (CoroutineDispatchTask)queue.removeFirst();
         }

         if (task == null) {
            return false;
         } else {
            task.run();
            return true;
         }
      }
   }

   public abstract long nextDelay();

   public abstract void shutdown();
}
