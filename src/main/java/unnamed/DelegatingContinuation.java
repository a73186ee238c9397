/*
 * Continuation that, when resumed, stores the result, sets the sign bit of label and passes itself
 * back to the handler's execute.
 */
package unnamed;

public final class DelegatingContinuation extends ContinuationBase {
	public Repository capturedRepository;
	public Object result;
	public int label;
	public final Repository handler;
	
	public DelegatingContinuation(final Repository handler,final ContinuationBase completion){
		super(completion);
		this.handler=handler;
	}
	
	@Override
	public final Object invokeSuspend(Object result){
		this.result=result;
		label|=Integer.MIN_VALUE;
		return handler.execute(this);
	}
	
}
