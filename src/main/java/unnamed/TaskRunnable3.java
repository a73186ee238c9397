/*
 * Runnable that, for kind 0, calls h on the stored task directly. For any other kind it passes the
 * task to the static method d on the t3 class.
 */
package unnamed;

public final class TaskRunnable3 implements Runnable {
    public final com.applovin.impl.t3 task;
    public final int kind;

    public TaskRunnable3(com.applovin.impl.t3 task, int i) {
        this.kind = i;
        this.task = task;
    }

    @Override
    public final void run() {
        int i = this.kind;
        com.applovin.impl.t3 task = this.task;
        switch (i) {
            case 0:
                task.h();
                break;
            default:
                com.applovin.impl.t3.d(task);
                break;
        }
    }
}
