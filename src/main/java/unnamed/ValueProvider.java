/*
 * Supplier-style callback with one method returning an untyped value.
 */
package unnamed;

public interface ValueProvider {
    Object get();

}
