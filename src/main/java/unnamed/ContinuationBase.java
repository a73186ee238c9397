/*
 * Continuation base that keeps its coroutine context and lazily wraps itself for dispatching.
 * intercepted looks up a Dispatcher2 under the TYPE_DEFAULT key, wraps this in an
 * InterceptedContinuation when one exists and otherwise uses this, then caches the result.
 * releaseIntercepted tears down such a wrapper and stores Unset.MARKER, which is not null, so a
 * later intercepted call returns the marker instead of building a new wrapper.
 */
package unnamed;

public abstract class ContinuationBase extends AbstractContinuation {
    private final ContextChain _context;
    private transient Continuation intercepted;
    public ContinuationBase(Continuation completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }
    public ContinuationBase(Continuation completion, ContextChain context) {
        super(completion);
        this._context = context;
    }
    @Override
    public ContextChain getContext() {
        ContextChain contextChain = this._context;
        // getClass acts as a null check: built with no completion and no explicit context,
        // getContext throws NullPointerException.
        contextChain.getClass();
        return contextChain;
    }
    public final Continuation intercepted() {
        Continuation continuationImpl = this.intercepted;
        if (continuationImpl == null) {
            Dispatcher2 continuationInterceptor = (Dispatcher2) getContext().get(FallbackProviderFactory.TYPE_DEFAULT);
            if (continuationInterceptor != null) {
                continuationImpl = new InterceptedContinuation(continuationInterceptor, this);
            } else {
                continuationImpl = this;
            }
            this.intercepted = continuationImpl;
        }
        return continuationImpl;
    }
    @Override
    public void releaseIntercepted() {
        Continuation intercepted = this.intercepted;
        if (!(intercepted == null || intercepted == this)) {
            Element element = getContext().get(FallbackProviderFactory.TYPE_DEFAULT);
            element.getClass();
            // fails if the context element is not a dispatcher
            Dispatcher2 dispatcher = (Dispatcher2) element;
            InterceptedContinuation continuation = (InterceptedContinuation) intercepted;
            continuation.awaitReusable();
            CancellableTask reusable = continuation.reusableContinuation();
            if (reusable != null) {
                reusable.detachChild();
            }
        }
        this.intercepted = Unset.MARKER;
    }
}
