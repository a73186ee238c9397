package unnamed;

/**
 * Marker of the collection classes whose contents may be changed through the Collection
 * interface (Kotlin's mutable-collection marker); it declares nothing.
 */
public interface SetBase {
}
