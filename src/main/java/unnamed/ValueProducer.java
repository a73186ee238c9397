/*
 * An Updatable3 that also yields a value from a no-argument invoke.
 */
package unnamed;

public interface ValueProducer extends Updatable3 {
	Object invoke();
}
