/*
 * Adapts a Transformer into a k10 callback. invoke casts its argument to Throwable, passes it to
 * the handler and returns UnitValue.INSTANCE.
 */
package unnamed;

public final class ThrowableHandler extends k10 {
    public final Transformer handler;

    public ThrowableHandler(Transformer handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-Throwable argument fails here with ClassCastException.
        handle((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    @Override
    public final void handle(Throwable th) {
        handler.invoke(th);
    }
}
