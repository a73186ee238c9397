package unnamed;

/**
 * Declares no members of its own and only extends BaseListener.
 */
public interface ExtendedListener extends BaseListener {
}
