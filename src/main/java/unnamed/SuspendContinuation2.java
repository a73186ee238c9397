package unnamed;

public final class SuspendContinuation2 extends Continuation2 {
	public final ProxyHolder block;

	public Object result;

	public Scope dispatcher;

	public int label;
	public SuspendContinuation2(ProxyHolder block, Continuation2 completion) {
		super(completion);
		this.block = block;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// set the sign bit of the label before re-entering the block
		this.label |= Integer.MIN_VALUE;
		return this.block.resolve(null, this);
	}
}
