/*
 * A ReadableSource that also reports a target Class via getTargetClass.
 */
package unnamed;

public interface TypeProvider extends ReadableSource {
    Class<?> getTargetClass();
}
