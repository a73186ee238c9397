/*
 * Declares one operation that turns a Request and a Completion into a result.
 */
package unnamed;

public interface Resolver {
	Object resolve(Request request, Completion completion);
}
