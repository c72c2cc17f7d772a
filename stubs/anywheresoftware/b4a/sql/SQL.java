// Replacement for B4A's SQL library (outside code that no registry serves), written from its callers: an SQLite database file through android.database.sqlite.SQLiteDatabase.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
	private SQLiteDatabase db;

	/** Opens dir/name; a missing file is created only when createIfNecessary is true, otherwise it is an error. */
	public void Initialize(String dir, String name, boolean createIfNecessary) {
		java.io.File f = new java.io.File(dir, name);
		if (!createIfNecessary && !f.exists())
			throw new SQLiteCantOpenDatabaseException("Database file does not exist: " + f);
		db = SQLiteDatabase.openDatabase(f.getPath(), null,
				SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0));
	}

	public boolean IsInitialized() {
		return db != null;
	}

	public void ExecNonQuery(String sql) {
		db.execSQL(sql);
	}

	/** Runs the statement with its ? placeholders bound to the list's values (strings, numbers, byte arrays, null). */
	public void ExecNonQuery2(String sql, List args) {
		db.execSQL(sql, args.getObject().toArray());
	}

	public Cursor ExecQuery(String sql) {
		return db.rawQuery(sql, null);
	}

	/** Runs the query with its ? placeholders bound to args. */
	public Cursor ExecQuery2(String sql, String[] args) {
		return db.rawQuery(sql, args);
	}

	public void Close() {
		if (db != null)
			db.close();
		db = null;
	}

	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public int getRowCount() {
			return getObject().getCount();
		}

		/** Moves to the row; reading a row outside 0..RowCount-1 then fails. */
		public void setPosition(int row) {
			getObject().moveToPosition(row);
		}

		/** The column's value as text; null for an SQL NULL. */
		public String GetString(String column) {
			return getObject().getString(index(column));
		}

		public int GetInt(String column) {
			return getObject().getInt(index(column));
		}

		public long GetLong(String column) {
			return getObject().getLong(index(column));
		}

		public void Close() {
			getObject().close();
		}

		private int index(String column) {
			return getObject().getColumnIndexOrThrow(column);
		}
	}
}
