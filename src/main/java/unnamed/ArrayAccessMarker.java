package unnamed;

/**
 * Marker of Kotlin's read-only collection types and their iterators (kotlin.jvm.internal.markers
 * KMappedMarker): an object carrying it does not support mutation, so CompatUtils2 refuses to treat
 * it as a mutable collection unless it is also an AbstractRemovableList. It has no members.
 */
public interface ArrayAccessMarker {
}
