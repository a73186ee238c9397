/*
 * Wraps an SQLiteStatement, passing it with 1 to SqliteHandle, and runs it through
 * executeUpdateDelete, dropping the affected-row count.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

/**
 * SQLiteStatementのラッパ
 */
public final class SqlStatementWrapper extends SqliteHandle {
	/** ラップするSQLiteStatement */
	public final SQLiteStatement statement;

	/**
	 * コンストラクタ
	 */
	public SqlStatementWrapper(SQLiteStatement statement) {
		super(statement, 1);
		this.statement = statement;
	}

	/**
	 * 更新・削除文を実行する
	 */
	public final void execute() {
		statement.executeUpdateDelete();
	}
}
