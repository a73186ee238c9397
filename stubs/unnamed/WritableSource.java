// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * An element that can carry annotations: a callable (Invokable) or a class reference (DualSource).
 * Declares no members of its own.
 */
public interface WritableSource {
}
