/*
 * Continuation whose invokeSuspend stores the value it is resumed with, sets the sign bit of
 * suspendFlags, and re-enters Repository.execute with this continuation.
 */
package unnamed;

public final class ResumeContinuation2 extends ContinuationBase {
   public Object suspendInput;
   public int suspendFlags;
   public Repository delegate;
   public Object result;
   public SuspendState holder;
   public final Repository owner;

 
   public ResumeContinuation2(Repository var1, ContinuationBase var2) {
      super(var2);
      this.owner = var1;
   }

   @Override
   public final Object invokeSuspend(Object input) {
      this.suspendInput = input;
      // OR with Integer.MIN_VALUE sets only the top bit and keeps the other flag bits.
      this.suspendFlags |= Integer.MIN_VALUE;
      return Repository.execute(this.owner, null, this);
   }
}
