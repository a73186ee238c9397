/*
 * Holds the saved state of a suspended routine run by a Repository. On resume, invokeSuspend
 * stores the outcome, sets the top bit of stateFlags and passes itself back to machine.process.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class ResumableContinuation extends Continuation2 {
   public Object result;
   public int stateFlags;
   public Object pendingValue;
   public Step currentStep;
   public Serializable savedSerializable;
   public Repository owner;
   public Iterator iterator;
   public Object savedThis;
   public final Repository machine;

   public ResumableContinuation(Repository machine, Continuation2 completion) {
      super(completion);
      this.machine = machine;
   }

   @Override
   public Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // Setting the top bit marks this call as a resume, leaving the lower bits unchanged.
      this.stateFlags |= Integer.MIN_VALUE;
      return machine.process(this);
   }
}
