package unnamed;

/**
 * Adds no members; it gives Updatable3 another type name.
 */
public interface GameEntityListener extends Updatable3 {

}
