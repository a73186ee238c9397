/*
 * An abstract node tied to a Job, which it reports as its parent and removes itself from on
 * dispose. getJob fails through Animator2.throwUninitialized while job is null, so job must be set
 * before getParent, dispose or toString run.
 */
package unnamed;

public abstract class JobNode extends NodeBase implements Handle, NodeState, Transformer
{
    public Job job;

    public final Job getJob()
    {
        Job job = this.job;
        if (job != null)
            return job;

        Animator2.throwUninitialized("job");
        throw null;
    }

    public abstract void handle(Throwable cause);

    public BaseJob getParent()
    {
        return getJob();
    }

    @Override
    public final boolean isActive()
    {
        return true;
    }

    @Override
    public final NodeList getList()
    {
        return null;
    }

    @Override
    public final void dispose()
    {
        getJob().removeNode(this);
    }

    @Override
    public final String toString()
    {
        return getClass().getSimpleName() + '@' + ObjectIds.hexAddress(this) + "[job@" + ObjectIds.hexAddress(getJob()) + ']';
    }
}
