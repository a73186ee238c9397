/*
 * Creates Handlers bound to a given Looper and prefers asynchronous ones. On API 28 and later it
 * calls Handler.createAsync reflectively. Earlier releases try the hidden (Looper, Callback,
 * boolean) constructor and fall back to a plain Handler if that constructor is missing. Any other
 * reflective failure is rethrown unchecked. The static initializer tries to wrap a main-looper
 * handler in a HandlerDispatcher and catches any throwable as a FailureResult.
 */
package unnamed;

import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Method;

public abstract class HandlerFactory
{
    private static volatile Choreographer choreographer;

    static
    {
        Object hd;
        try
        {
            hd = new HandlerDispatcher(createHandler(Looper.getMainLooper()), false);
        }
        catch (final Throwable t)
        {
            hd = new FailureResult(t);
        }
        // a failed creation yields null
        final HandlerDispatcher mainDispatcher = (HandlerDispatcher) (hd instanceof FailureResult ? null : hd);
    }

    public static final Handler createHandler(final Looper looper)
    {
        try
        {
            Handler handler;
            if (VERSION.SDK_INT >= VERSION_CODES.P)
            {
                // createAsync is static, so invoke receives null as its target.
                final Method m = Handler.class.getDeclaredMethod("createAsync", new Class[]{Looper.class});
                final Object inst = m.invoke(null, looper);
                handler = (Handler) inst;
            }
            else
            {
                Object tmp;
                try
                {
                    // The final true asks for asynchronous messages. A missing constructor only
                    // switches to a synchronous handler and is not treated as an error.
                    tmp = Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Callback.class, Boolean.TYPE}).newInstance(looper, null, true);
                    handler = (Handler) tmp;
                }
                catch (final NoSuchMethodException ignored)
                {
                    handler = new Handler(looper);
                }
            }
            return handler;
        }
        catch (Throwable thrown)
        {
            // The throw keyword only satisfies the compiler, because rethrowUnchecked never
            // returns normally.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T
    {
        // The cast is erased at runtime, so the original throwable propagates unchanged even when
        // it is checked.
        throw (T) thrown;
    }
}
