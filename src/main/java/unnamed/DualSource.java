/*
 * Combines the ReadableSource and WritableSource contracts into one type that declares nothing of
 * its own.
 */
package unnamed;

public interface DualSource extends ReadableSource, WritableSource {
}
