package unnamed;

public final class NoOpAction extends ActionBase {
    /**
     * Shared instance; the class adds nothing to ActionBase.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();
}
