/*
 * An unchecked Android runtime exception that carries only a message.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class SdkRuntimeException extends AndroidRuntimeException {
	public SdkRuntimeException(String message) {
		super(message);
	}
}
