/*
 * Holds a SqliteHelper that is created on first use, with one lock guarding it. getDatabase2
 * builds it, under the no-backup files directory when a name is given and that flag is set, and
 * applies the remembered write-ahead-logging setting. close and getDatabase both go through
 * getDatabase2, so either call creates the helper if it does not exist yet. A setting made before
 * creation is stored and applied at that point.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/** 遅延初期化されるデータベースヘルパーの保持 */
public final class LazyDatabaseHolder
		implements DatabaseHandle {
	public final Context context;
	public final String databaseName;
	public final OpenHelperCallback callback;
	public final boolean useNoBackupDir;
	public SqliteHelper database;
	public boolean writeAheadLogging;
	public final Object lock;

	/** コンストラクト */
	public LazyDatabaseHolder(Context context, String databaseFileName,
			OpenHelperCallback callback, boolean useNoBackupDir) {
		this.context = context;
		this.databaseName = databaseFileName;
		this.callback = callback;
		this.useNoBackupDir = useNoBackupDir;
		this.lock = new Object();
	}

	public final SqliteHelper getDatabase2() {
		synchronized (lock) {
			if (database == null) {
				SqliteHandle[] dbRef = new SqliteHandle[1];
				if (databaseName != null && useNoBackupDir) {
					// getNoBackupFilesDir() はバックアップ除外ディレクトリ内のパスを返す
					File nobackupFile = new File(
							context.getNoBackupFilesDir(), databaseName);
					String p = nobackupFile.getAbsolutePath();
					database = new SqliteHelper(context, p, dbRef, callback);
				} else {
					database = new SqliteHelper(context,
								databaseName, dbRef, callback);
				}

				// 設定Writeアヘッドログ機能有無
				database.setWriteAheadLoggingEnabled(writeAheadLogging);
			}

			return database;
		}
	}

	@Override
	public final void close() {
		getDatabase2().close();
	}

	/** 対象のDB */
	@Override
	public final SqliteHandle getDatabase() {
		return getDatabase2().b();
	}

	/** Writeアヘッドログ機能を有効化 */
	@Override
	public final void setWriteAheadLoggingEnabled(boolean enabled) {
		synchronized (lock) {
			SQLiteOpenHelper helper = database;
			if (helper != null)
				helper.setWriteAheadLoggingEnabled(enabled);

			// The flag is stored even when a helper already exists, so it always matches what
			// getDatabase2 applies at creation.
			writeAheadLogging = enabled;
		}
	}
}
