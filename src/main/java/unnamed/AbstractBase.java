/*
 * Abstract subtype of AtomicSizeHolder that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBase extends AtomicSizeHolder {
}
