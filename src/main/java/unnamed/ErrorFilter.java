/*
 * Disposable handle that reports which throwables it handles and gives access to its parent
 * Toggleable.
 */
package unnamed;

public interface ErrorFilter extends kotlinx.coroutines.DisposableHandle {
    boolean canHandle(Throwable t);

    Toggleable getParent();
}
