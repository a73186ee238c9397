// Stand-in for com.ironsource.environment.thread.IronSourceThreadManager (ironSource SDK, not available here).
// Called members only (from unnamed.TaskRunnable2): p runs a posted task and releases the waiting latch.
package com.ironsource.environment.thread;

import java.util.concurrent.CountDownLatch;

public class IronSourceThreadManager {
    public static void p(Runnable task, CountDownLatch latch) {
        try {
            task.run();
        } finally {
            latch.countDown();
        }
    }
}
