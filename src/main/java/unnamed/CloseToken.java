package unnamed;

public final class CloseToken {

	public static CloseToken NOT_CLOSED;
	public static CloseToken CLOSED;
	public final Throwable cause;
	/** Whether cancel was asked to interrupt; setFuture passes it on to the source future. */
	public final boolean mayInterrupt;

	static {
		// With Debug.enabled both tokens stay null, so callers cannot rely on them.
		if (Debug.enabled) {
			NOT_CLOSED = null;
			CLOSED = null;
		} else {
			NOT_CLOSED = new CloseToken(false, (Throwable)null);
			CLOSED = new CloseToken(true, (Throwable)null);
		}
	}

	public CloseToken(boolean closed, Throwable cause) {
		super();
		this.mayInterrupt = closed;
		this.cause = cause;
	}

}
