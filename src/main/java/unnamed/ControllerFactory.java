package unnamed;

/**
 * Creates a DatabaseHandle for each HandleRequest passed in.
 */
public interface ControllerFactory {
    DatabaseHandle create(HandleRequest newElement);
}
