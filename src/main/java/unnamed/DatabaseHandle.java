package unnamed;

import java.io.Closeable;

/**
 * Closeable, so the handle can be managed with try-with-resources.
 */
public interface DatabaseHandle extends Closeable {
    SqliteHandle getDatabase();

    /**
     * Enables write-ahead-logging.
     *
     * @param enabled {@code true} to enable WAL.  {@code false} to disable.
     */
    void setWriteAheadLoggingEnabled(boolean enabled);
}
