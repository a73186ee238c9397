/*
 * Stores a throwable and a target so that run() can later pass both to one of two static methods
 * of com.ironsource.B: B.o for classId 0, and B.l for any other value.
 */
package unnamed;

import com.ironsource.B;

public final class ThrowableDispatchRunnable implements Runnable {
    public final int classId;
    public final B target;
    public final Throwable theThrowable;

    public ThrowableDispatchRunnable(Throwable obThrowable, B target, int classId) {
        this.classId = classId;
        this.theThrowable = obThrowable;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                B.o(this.theThrowable, this.target);
                break;
            default:
                B.l(this.theThrowable, this.target);
                break;
        }
    }
}
