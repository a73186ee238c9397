// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of HandlerExecutor's pool arch_disk_io_0, _1, and so on, in creation order.
 */
public final class PoolThreadFactory implements ThreadFactory
{
    public final AtomicInteger threadNumber = new AtomicInteger(0);

    @Override
    public final Thread newThread(final Runnable runnable) {
        final Thread thread = new Thread(runnable);
        thread.setName("arch_disk_io_" + this.threadNumber.getAndIncrement());
        return thread;
    }
}
