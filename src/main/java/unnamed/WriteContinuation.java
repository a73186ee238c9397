/*
 * Holds the suspended state of Repository.write so the call can resume: invokeSuspend stores the
 * result, sets the sign bit of label and calls host.write again with this continuation.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;

public final class WriteContinuation extends ContinuationBase {
	public final Repository host;
	public Repository store;
	public File file;
	public FileOutputStream backupStream;
	public FileOutputStream outStream;
	public int label;
	public Object result;

	public WriteContinuation(Repository host, ContinuationBase continuation) {
		super(continuation);
		this.host = host;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		label |= Integer.MIN_VALUE;
		return host.write(null, this);
	}
}
