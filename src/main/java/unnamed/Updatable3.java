package unnamed;

/**
 * Marker type of the function objects (Function, Tickable, Renderable, ...): declares no members.
 */
public interface Updatable3 {
}
