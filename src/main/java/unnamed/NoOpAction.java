package unnamed;

public final class NoOpAction extends CreationExtras {
    /**
     * Shared instance; the class adds nothing to CreationExtras.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();
}
