/*
 * Final WindowInsetsImpl subclass whose constructors pass nothing or the given insets up.
 */
package unnamed;

public final class SimpleHolder extends WindowInsetsImpl {
    public SimpleHolder() {}

    public SimpleHolder(WindowInsetsCompat insets) {
        super(insets);
    }
}
