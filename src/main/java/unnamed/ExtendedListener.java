package unnamed;

/**
 * Declares no members of its own and only extends IoBiConsumer (the two-argument encoder contract).
 */
public interface ExtendedListener extends IoBiConsumer {
}
