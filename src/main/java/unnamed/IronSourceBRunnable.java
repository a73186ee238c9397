/*
 * Wraps a B instance and an action code so a call can run later as a Runnable. Action 0 calls B.g,
 * action 1 calls B.s, and any other value calls B.j, each with the stored target.
 */
package unnamed;

import com.ironsource.B;

public final class IronSourceBRunnable
    implements Runnable
{
    public final int action;
    public final B target;

    public IronSourceBRunnable(B target, int action)
    {
        this.action = action;
        this.target = target;
    }

    public final void run()
    {
        switch(this.action){

            case 0:
                B.g(this.target);
                break;

            case 1:
                B.s(this.target);
                return;

            default:
                B.j(this.target);
        }
    }
}
