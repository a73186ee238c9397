/*
 * Holds a target and a boolean so that run() can later pass both to one of three static methods of
 * com.ironsource.ob, chosen by classId.
 */
package unnamed;

public final class BooleanDispatchRunnable implements Runnable {
    public final int classId;

    public final com.ironsource.ob target;

    public final boolean flag;

    public BooleanDispatchRunnable(com.ironsource.ob target, boolean flag, int classId) {
        this.classId = classId;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // classId 0 and 1 each pick their own method, and every other value goes to ob.g.
        switch (this.classId) {
            case 0:
                com.ironsource.ob.f(this.target, this.flag);
                return;
            case 1:
                com.ironsource.ob.d(this.target, this.flag);
                return;
            default:
                com.ironsource.ob.g(this.target, this.flag);
                return;
        }
    }
}
