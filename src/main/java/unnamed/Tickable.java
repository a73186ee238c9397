package unnamed;

/**
 * Declares no members of its own; it only extends Handler2.
 */
public interface Tickable extends Handler2 {

}
