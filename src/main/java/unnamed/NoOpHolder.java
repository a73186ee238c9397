package unnamed;

/**
 * Shared {@link Dispatcher} without members of its own.
 */
public final class NoOpHolder extends Dispatcher {
    /**
     * One shared instance; the class holds no state of its own.
     */
    public static final NoOpHolder INSTANCE = new NoOpHolder();
}
