package unnamed;

/**
 * Suspend step that checks the incoming result and returns it unchanged.
 */
public final class SuspendBlock extends dj0 {
    @Override
    public final Object invokeSuspend(Object obj) {
        // lq.o receives the result before it is returned unchanged.
        lq.o(obj);
        return obj;
    }

    public SuspendBlock(di completion) {
        super(completion);
    }
}
