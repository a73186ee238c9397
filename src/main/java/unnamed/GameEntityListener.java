package unnamed;

/**
 * Adds no members; it gives Handler2 another type name.
 */
public interface GameEntityListener extends Handler2 {

}
