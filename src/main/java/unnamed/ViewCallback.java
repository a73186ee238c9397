package unnamed;

/**
 * Callback type of DefaultCallback. Its only implementer relies on the defaults and no code in the tree calls
 * any member through this type, so it declares none.
 */
public interface ViewCallback {
}
