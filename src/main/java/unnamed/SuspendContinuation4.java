package unnamed;

/**
 * State machine frame for one suspended emit call; label keeps the resume point and result keeps
 * the resumed value.
 */
public final class SuspendContinuation4 extends Continuation2 {
   public int label;
   public Object result;
   public final FlowSignal signal;

   public SuspendContinuation4(FlowSignal signal, CoroutineContinuation completion) {
      super(completion);
      this.signal = signal;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks this call as a resumption of the suspended state machine.
      this.label |= Integer.MIN_VALUE;
      return this.signal.emit((Object)null, this);
   }
}
