package unnamed;

/**
 * An element that can carry annotations: a callable (Invokable) or a class reference (DualSource).
 * Declares no members of its own.
 */
public interface WritableSource {
}
