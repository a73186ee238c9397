/*
 * Wraps a fixed Thread and returns it from getThread, so a ThreadNameHolder can stand for that
 * thread.
 */
package unnamed;

public final class ThreadHolder extends ThreadNameHolder {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override // unnamed.ThreadNameHolder
    public final Thread getThread() {
        return this.thread;
    }
}
