/*
 * Keeps a fixed arity for a continuation-based function, and renders the text through
 * LambdaRenderer only when there is no completion.
 */
package unnamed;

public abstract class LambdaBase2 extends ContinuationBase implements ArityFunction {
	private final int arity;

	public LambdaBase2(int arity, Continuation completion) {
		super(completion);
		this.arity = arity;
	}

	@Override
	public int getArity() {
		return this.arity;
	}

	@Override
	public String toString() {
		if (this.completion == null) {
			return LambdaRenderer.render(this);
		} else {
			return super.toString();
		}
	}
}
