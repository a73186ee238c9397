/*
 * Wraps a Runnable with the due time and logger that DeferredRunnable keeps; run() calls the task,
 * then reaches mLogger in a finally block even when the task throws.
 */
package unnamed;

/**
 * A runnable scheduled to run at a given time.
 */
public final class ScheduledTask extends DeferredRunnable
{
   public final Runnable task;

   public ScheduledTask( Runnable task, long dueAt, WorkLogger trackerRef )
   {
      super( dueAt, trackerRef );
      this.task = task;
   }

   @Override
   public final void run()
   {
      try
      {
         task.run();
      }
      finally
      {
         mLogger.getClass();
      }
   }

   @Override
   public final String toString()
   {
      // Names the task by its class and hex address, then gives its due time and logger.
      return "Task[" + task.getClass().getSimpleName() + "@" + ObjectIds.hexAddress( task ) + ", " + mRunAt + ", " + mLogger + "]";
   }
}
