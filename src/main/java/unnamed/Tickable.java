package unnamed;

/**
 * Declares no members of its own; it only extends Updatable3.
 */
public interface Tickable extends Updatable3 {

}
