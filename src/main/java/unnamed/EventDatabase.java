package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The event store's SQLite database ("com.google.android.datatransport.events", built by
 * ContextServiceFactory): queued events with their metadata and payload chunks, the transport
 * contexts they belong to, counts of dropped events and the time of the last metrics upload.
 * The tables are the ones the store's queries read (events, event_metadata, transport_contexts,
 * event_payloads, log_event_dropped, global_log_event_state).
 */
public final class EventDatabase extends SQLiteOpenHelper {
    public static final int VERSION = 7;

    public static final String[] CREATE_STATEMENTS = {
        "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
            + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras BLOB)",
        "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
            + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL,"
            + " payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL,"
            + " payload_encoding TEXT, inline BOOLEAN NOT NULL DEFAULT 1, product_id INTEGER,"
            + " pseudonymous_id TEXT, experiment_ids_clear_blob BLOB, experiment_ids_encrypted_blob BLOB,"
            + " FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)",
        "CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
            + " name TEXT NOT NULL, value TEXT NOT NULL,"
            + " FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)",
        "CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL,"
            + " bytes BLOB NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE,"
            + " PRIMARY KEY (sequence_num, event_id))",
        "CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL,"
            + " events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))",
        "CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)",
        "CREATE INDEX events_backend_id on events(context_id)",
        "CREATE UNIQUE INDEX contexts_backend_priority on transport_contexts(backend_name, priority)",
    };

    public static final String[] TABLES = {
        "event_payloads", "event_metadata", "events", "transport_contexts", "log_event_dropped",
        "global_log_event_state",
    };

    public EventDatabase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // Deleting a context or event removes what hangs off it (ON DELETE CASCADE).
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : CREATE_STATEMENTS) {
            db.execSQL(sql);
        }
        // One row holds the last upload time; it starts at the moment the database is made.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{System.currentTimeMillis()});
    }

    /**
     * The tables hold only events waiting for upload, so another schema version starts over
     * empty instead of migrating them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreate(db);
    }

    public void recreate(SQLiteDatabase db) {
        db.execSQL("DROP INDEX IF EXISTS events_backend_id");
        db.execSQL("DROP INDEX IF EXISTS contexts_backend_priority");
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}
