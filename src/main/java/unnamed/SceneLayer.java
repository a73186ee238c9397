package unnamed;

/**
 * A marker interface that adds nothing to Updatable3.
 */
public interface SceneLayer extends Updatable3 {}
