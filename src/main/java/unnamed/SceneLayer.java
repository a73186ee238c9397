package unnamed;

/**
 * A marker interface that adds nothing to Handler2.
 */
public interface SceneLayer extends Handler2 {}
