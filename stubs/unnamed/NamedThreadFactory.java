// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the background threads of the font loader ("fonts-androidx") and of the emoji initializer: each thread
 * gets the name and runs its work at background priority (10, THREAD_PRIORITY_BACKGROUND).
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final int priority;

    public NamedThreadFactory() {
        this("fonts-androidx");
    }

    public NamedThreadFactory(String name) {
        this.name = name;
        this.priority = Process.THREAD_PRIORITY_BACKGROUND;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        final int threadPriority = this.priority;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(threadPriority);
                runnable.run();
            }
        }, this.name);
        thread.setDaemon(true);
        return thread;
    }
}
