/*
 * Runs a query built by the caller on the Room database and reads the first column of the first
 * row as a long. It yields 0 when the query returns no rows, and the cursor is closed on every
 * path.
 */
package account.store;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class LongScalarDaoImpl implements LongScalarDao {
  private final RoomDatabase __db;

  public LongScalarDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public long countByQuery(final SupportSQLiteQuery query) {
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, query, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        final long _tmp;
        _tmp = _cursor.getLong(0);
        _result = _tmp;
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
