/*
 * Declares a callback that takes a result and a Kotlin coroutine continuation and returns an
 * object.
 */
package unnamed;

public interface Callback {
	public Object apply(Object result, kotlin.coroutines.Continuation cont);
}
