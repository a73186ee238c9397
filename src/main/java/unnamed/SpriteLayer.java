package unnamed;

/**
 * Marker interface that adds no members to Updatable3.
 */
public interface SpriteLayer extends Updatable3 {

}
