/*
 * Wraps the default thread factory so that each thread it creates is named PlayBillingLibrary-
 * followed by a counter starting at 1, for example PlayBillingLibrary-1 and then
 * PlayBillingLibrary-2.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayBillingThreadFactory implements ThreadFactory
{
    public final ThreadFactory delegate;
    public final AtomicInteger threadNumber;
    
    public PlayBillingThreadFactory(final BillingConnection host) {
        this.delegate = Executors.defaultThreadFactory();
        this.threadNumber = new AtomicInteger(1);
    }
    
    @Override
    public final Thread newThread(final Runnable runnable) {
        final Thread thread = this.delegate.newThread(runnable);
        // getAndIncrement keeps the numbers distinct even when threads are created concurrently.
        thread.setName("PlayBillingLibrary-" + this.threadNumber.getAndIncrement());
        return thread;
    }
}
