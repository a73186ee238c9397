/*
 * Do-nothing handle shared through the single instance a: dispose has no effect, there is no
 * parent, and canHandle returns false for every cause.
 */
package unnamed;

public final class NonDisposableHandle implements kotlinx.coroutines.DisposableHandle, ErrorFilter {
    public static final NonDisposableHandle a = new NonDisposableHandle();

    @Override
    final public void dispose() {
    }

    @Override
    final public Toggleable getParent() {
        return null;
    }

    @Override
    final public boolean canHandle(Throwable cause) {
        return false;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
