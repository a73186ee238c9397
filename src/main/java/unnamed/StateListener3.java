package unnamed;

/**
 * canHandle tests a holder; notifyChanged passes it a boolean flag.
 */
public interface StateListener3 {
    void notifyChanged(AdapterHolder holder, boolean changed);

    boolean canHandle(AdapterHolder holder);
}
