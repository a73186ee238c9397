/*
 * Shared dispatcher that ignores the context and passes every block, together with
 * Executors2.workLogger, to DefaultDispatcher's scheduler.
 */
package unnamed;

public final class UiDispatcher extends Dispatcher2 {
    public static final UiDispatcher INSTANCE = new UiDispatcher();

    @Override
    public final void dispatch(ContextChain context, Runnable block) {
        DefaultDispatcher dispatcher = DefaultDispatcher.INSTANCE;
        WorkLogger workLogger = Executors2.workLogger;
        dispatcher.scheduler.dispatch(block, workLogger);
    }
}
