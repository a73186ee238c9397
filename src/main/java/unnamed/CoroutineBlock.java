/*
 * Works as a two-step suspend state machine: the first resume runs block with receiver and this as
 * continuation, the second returns the result it is given, and any later resume reports completion
 * as illegal.
 */
package unnamed;

public final class CoroutineBlock extends ContinuationBase {

  public int state;
  public final ObjectInvoker block;
  public final Continuation receiver;

  public CoroutineBlock(Continuation completion, ContextChain context, ObjectInvoker block, Continuation receiver) {
    super(completion, context);
    this.block = block;
    this.receiver = receiver;
  }

  @Override
  public final Object invokeSuspend(Object result) {
		switch (state) {
			// state advances before block runs, so resuming after a suspension lands in case 1.
			case 0:
				state = 1;
				CoroutineUtils.throwOnFailure(result);
				block.getClass(); CompatUtils2.checkFunctionArity(2, block);
				return block.invoke(receiver, this);
			case 1:
				state = 2;
				CoroutineUtils.throwOnFailure(result);
				return result;
		}
        ExceptionThrower.throwIllegalStateMessage("This coroutine had already completed");
        return null;
  }
}
