/*
 * Flag that wraps a fixed StaticFlagActor, always reports not done, and returns the actor from
 * getState.
 */
package unnamed;

public final class StateHolder implements Flag
{
    public final StaticFlagActor state;

    public StateHolder(StaticFlagActor state)
    {
        this.state = state;
    }

    @Override
    public final boolean isDone()
    {
        return false;
    }

    @Override
    public final StaticFlagActor getState()
    {
        return this.state;
    }
}
