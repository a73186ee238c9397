/*
 * Holds a suspended call's state: invokeSuspend stores the result, sets label's sign bit, then
 * re-enters CoroutineSupport.execute with itself.
 */
package unnamed;

public final class SuspendContinuation3 extends Continuation2 {
   public Object result;
   public int label;
   public SuspendTarget target;
   public FlowSignal signal;

   public SuspendContinuation3(di completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return CoroutineSupport.execute(null, this);
   }
}
