/*
 * A base for resources holding a value map, an insertion-ordered observer set and a volatile
 * closed flag, with a reset hook that does nothing unless overridden.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class ResourceBase
{
    public final HashMap values = new HashMap();
    public final LinkedHashSet observers = new LinkedHashSet();
    public volatile boolean closed = false;

    public void reset()
    {
    }

    /**
     * Closes the value only when it is Closeable; an IOException is logged instead of thrown, and
     * null or other values are ignored.
     */
    public static void closeQuietly(Object value)
    {
        if (value instanceof Closeable)
        {
            try
            {
                ((Closeable) value).close();
            }
            catch (IOException e)
            {
                Log2.logException(e);
            }
        }
    }
}
