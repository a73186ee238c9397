/*
 * Callback contract: invoke takes two objects and returns one result.
 */
package unnamed;

public interface ObjectInvoker extends Updatable3 {
	public Object invoke(final Object arg1, final Object arg2);
}
