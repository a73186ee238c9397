/*
 * Holds a fixed pool of four worker threads built by PoolThreadFactory, a volatile handler field
 * and a lock object. createHandler builds an asynchronous Handler for a given Looper.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerExecutor
{
    public volatile Handler mainHandler;
    public final Object lock;
    public final ExecutorService executor;
    
    public HandlerExecutor() {
        this.lock = new Object();
        this.executor = Executors.newFixedThreadPool(4, new PoolThreadFactory());
    }
    
    /**
     * On API 28 and newer the async-handler helper is used. Before that, the hidden constructor
     * taking an async flag is reached by reflection and passed true. Any of the four caught
     * reflection failures falls back to a plain Handler on the same looper.
     */
    public static Handler createHandler(final Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return CompatUtils3.createAsyncHandler(looper);
        }
        try {
            return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, true);
        }
        catch (final NoSuchMethodException ex) {}
        catch (final IllegalAccessException ex2) {}
        catch (final InstantiationException ex3) {}
        catch (final InvocationTargetException ex4) {}
        return new Handler(looper);
    }
}
