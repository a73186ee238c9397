/*
 * Holds one cancel listener behind the object's lock: setListener waits while busy is set, then
 * replaces the listener, and if a cancel already happened it calls the new listener's onCancel.
 */
package unnamed;

public final class CancelHandle {
    public ShimCallback listener;
    public boolean busy;
    public boolean cancelled;

    public final void setListener(ShimCallback cb) {
        synchronized (this) {
            // Waits again after every wake-up, including spurious ones. Interrupts are swallowed,
            // so the call keeps waiting until busy is false.
            while (busy) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
            // Setting the same listener again returns early, so it is not told about the cancel a
            // second time.
            if (listener == cb) {
                return;
            }
            listener = cb;
            if (!cancelled || cb == null) {
                return;
            }
        }
        // The new listener is told about an earlier cancel outside the lock
        cb.onCancel();
    }
}
