/*
 * Keeps one RefCountedTaskQueue per thread, creating a ThreadHolder for the calling thread on its
 * first call to current().
 */
package unnamed;

public abstract class PerThreadRegistry {
	public static final ThreadLocal perThread = new ThreadLocal();

	public static RefCountedTaskQueue current() {
		ThreadLocal local = perThread;
		RefCountedTaskQueue queue = (RefCountedTaskQueue)local.get();
		if(queue == null) {
			queue = new ThreadHolder(Thread.currentThread());
			local.set(queue);
		}
		return queue;
	}
}
