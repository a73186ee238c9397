/*
 * Defers a call on a z9 instance through Runnable. The action code picks the static method: 0
 * calls e, 1 calls i, 2 calls g.
 */
package unnamed;

public final class IronSourceZRunnable
implements Runnable
{
    public final int action;
    public final com.ironsource.z9 target;

    public IronSourceZRunnable(com.ironsource.z9 target, int action)
    {
        this.action = action;
        this.target = target;
    }

    public final void run()
    {
        switch(this.action){
            case 0:
                com.ironsource.z9.e(this.target);
                break;

            case 1:
                com.ironsource.z9.i(this.target);
                break;

            case 2:
                com.ironsource.z9.g(this.target);
                break;

            // Any other action, negative ones included, falls through to f.
            default:
                com.ironsource.z9.f(this.target);
        }
    }
}
