/*
 * Collects typed bind arguments for one SQL query and applies them to a statement handle,
 * recycling instances through a shared pool keyed by capacity. obtain takes the smallest pooled
 * statement that is large enough, or makes a new one. The bind methods record values by 1-based
 * index, onEvent binds indexes 1 through bindCount, and release returns the statement to the pool.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * An object to bind arguments to a query.
 */
public final class QueryStatement implements Listener2, Closeable {
    /**
     * The pool is shared by all threads, and every access synchronizes on it. Keys are capacities,
     * so at most one statement per capacity is held.
     */
    public static final TreeMap pool;

    public final int capacity;

    public final int[] types;

    public final long[] longs;
    public final double[] doubles;
    public final String[] strings;
    public final byte[][] blobs;

    public volatile String sql;

    public int bindCount;

    public QueryStatement(int capacity) {
        this.capacity = capacity;
        // Each array has capacity + 1 slots because bind indexes start at 1; slot 0 is never used.
        int size = capacity + 1;
        types = new int[size];
        longs = new long[size];
        doubles = new double[size];
        strings = new String[size];
        blobs = new byte[size][];
    }

    static {
        pool = new TreeMap();
    }

    public static QueryStatement obtain(int bindCount, String query) {
        TreeMap pool = QueryStatement.pool;
        synchronized(pool) {
            // Picks the smallest capacity that is not below bindCount; with 4 and 10 pooled, a
            // request for 5 reuses the 10.
            final Map.Entry entry = pool.ceilingEntry(bindCount);
            if(entry != null) {
                pool.remove(entry.getKey());
                QueryStatement value = (QueryStatement)entry.getValue();
                value.sql = query;
                value.bindCount = bindCount;
                return value;
            }

            QueryStatement value = new QueryStatement(bindCount);
            value.sql = query;
            value.bindCount = bindCount;
            return value;
        }
    }

    @Override
    public final void onEvent(SqliteHandle statement) {
        for(int index = 1; index <= bindCount; index++) {
            // Type codes are 1 null, 2 long, 3 double, 4 string and 5 blob; 0, meaning never
            // bound, is skipped. A reused statement keeps the codes from its last use, so an index
            // that is not rebound binds its old value.
            switch(types[index]) {
                case 1:
                    statement.bindNull2(index);
                    break;
                case 2:
                    statement.bindLong2(index, longs[index]);
                    break;
                case 3:
                    ((SQLiteProgram) statement.handle).bindDouble(index, doubles[index]);
                    break;
                case 4:
                    statement.bindString2(index, strings[index]);
                    break;
                case 5:
                    statement.bindBlob2(index, blobs[index]);
                    break;
            }
        }
    }

    @Override
    public final String name() {
        return sql;
    }

    @Override
    public final void close() {}

    public final void bindLong(int index, long value) {
        types[index] = 2;
        longs[index] = value;
    }

    public final void bindNull(int index) {
        types[index] = 1;
    }

    public final void bindString(int index, String value) {
        types[index] = 4;
        strings[index] = value;
    }

    public final void release() {
        TreeMap pool = QueryStatement.pool;
        synchronized(pool) {
            // Replaces any pooled statement of the same capacity.
            pool.put(capacity, this);
            if(pool.size() > 15) {
                // Trim the pool back to 10 entries, dropping the largest first.
                int count = pool.size() - 10;
                // With 16 entries, count is 6, so the six largest capacities are removed.
                Iterator iterator = pool.descendingKeySet().iterator();
                while(count-- > 0) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }
}
