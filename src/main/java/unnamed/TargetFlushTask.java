/*
 * Runnable that flushes the target's queue. Every mode, 0 or otherwise, leads to the same flush
 * call.
 */
package unnamed;

public final class TargetFlushTask implements Runnable {
    public final int mode;
    public final FlushTarget target;

    /**
     * target is dereferenced in run without a check, so it must be non-null by then.
     */
    public TargetFlushTask(FlushTarget flushTarget, int i) {
        this.mode = i;
        this.target = flushTarget;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        FlushTarget flushTarget = this.target;
        switch (i) {
            case 0:
                flushTarget.queue.flush();
                return;
            default:
                flushTarget.queue.flush();
                return;
        }
    }
}
