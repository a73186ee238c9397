package unnamed;

/**
 * Creates a DatabaseHandle for each OpenHelperConfig passed in.
 */
public interface ControllerFactory {
    DatabaseHandle create(OpenHelperConfig config);
}
