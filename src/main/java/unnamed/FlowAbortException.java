package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Signals that a flow was aborted because no more elements are needed.
 */
public final class FlowAbortException extends CancellationException {

	/**
	 * Marked transient, so the signal is not serialized.
	 */
	public final transient Callback signal;

	public FlowAbortException(Callback signal) {
		super("Flow was aborted, no more elements needed");
		this.signal = signal;
	}

	// No stack trace is collected for this signal.
	@Override
	public final Throwable fillInStackTrace() {
		// An empty trace keeps throwing cheap for this control signal.
		this.setStackTrace(new StackTraceElement[0]);
		return this;
	}

}
