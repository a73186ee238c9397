/*
 * Gives access to an Updatable3 delegate through one getter.
 */
package unnamed;

public interface FunctionDelegateHolder {
	Updatable3 getFunctionDelegate();
}
