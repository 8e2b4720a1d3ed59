/*
 * Reads and writes attachment_metas rows, keyed by account id and att_key, through Room
 * statements. insert stores a whole AttachmentLocator. The getters run single-column queries
 * through acquire and queryLong. put and delete change existing rows, each in its own transaction.
 * getSavePath, count and update only delegate to getString, getInt and put.
 */
package app.contacts5;

import android.database.Cursor;

import java.io.IOException;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.AttachmentLocator;

/**
 * Maps AttachmentLocator rows of the attachment_metas table: where a downloaded attachment
 * (att_key) of an account was saved. getString gives the saved file path, getInt the number of
 * rows for the key, getLong the row id (0 when absent); put stores a new path (value) and file
 * name (type) for an existing key.
 */
public final class AttachmentMetaDaoImpl implements SettingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AttachmentLocator> __insertionAdapterOfAttachmentLocator;

  private final SharedSQLiteStatement __preparedStmtOfPut;

  public AttachmentMetaDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachmentLocator = new EntityInsertionAdapter<AttachmentLocator>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new row id. A nonzero id replaces
        // the row that has that id.
        return "INSERT OR REPLACE INTO `attachment_metas` (`id`,`account_id`,`att_key`,`filename`,`file_path`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentLocator value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        stmt.bindString(3, value.getKey());
        stmt.bindString(4, value.getFilename());
        // A null path is stored as SQL NULL, which getString reads back as null.
        if (value.getFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilePath());
        }
      }
    };
    this.__preparedStmtOfPut = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE attachment_metas SET file_path = ?, filename = ? WHERE account_id = ? AND att_key = ?";
      }
    };
  }

  @Override
  public long insert(final AttachmentLocator entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      final long _result = __insertionAdapterOfAttachmentLocator.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getString(final long accountId, final String key) {
    final RoomSQLiteQuery _statement = acquire("SELECT file_path FROM attachment_metas WHERE account_id = ? AND att_key = ? LIMIT 1", accountId, key);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns null when no row matches or when the path is NULL. If several rows share the key,
      // LIMIT 1 returns only one of them.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getInt(final long accountId, final String key) {
    return (int) queryLong("SELECT COUNT(*) FROM attachment_metas WHERE account_id = ? AND att_key = ?", accountId, key);
  }

  @Override
  public long getLong(final long accountId, final String key) {
    // 0 stands for no row, because rows inserted with id 0 are given a new id by SQLite.
    return queryLong("SELECT id FROM attachment_metas WHERE account_id = ? AND att_key = ? LIMIT 1", accountId, key);
  }

  @Override
  public void put(final long accountId, final String key, final String value, final String type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfPut.acquire();
    _stmt.bindString(1, value);
    _stmt.bindString(2, type);
    _stmt.bindLong(3, accountId);
    _stmt.bindString(4, key);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing the shared statement in finally lets the next put reuse it, even when the update
      // throws.
      __preparedStmtOfPut.release(_stmt);
    }
  }

  private static RoomSQLiteQuery acquire(final String sql, final long accountId, final String key) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    _statement.bindLong(1, accountId);
    // A null key binds NULL, and att_key = NULL matches no row in SQL, so the getters then return
    // null or 0.
    if (key == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, key);
    }
    return _statement;
  }

  private long queryLong(final String sql, final long accountId, final String key) {
    final RoomSQLiteQuery _statement = acquire(sql, accountId, key);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT always yields one row. For the id query, an absent row gives 0.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getSavePath(final long accountId, final String key) {
    return getString(accountId, key);
  }

  @Override
  public int count(final long accountId, final String key) {
    return getInt(accountId, key);
  }

  @Override
  public void update(final long accountId, final String key, final String path, final String filename) {
    put(accountId, key, path, filename);
  }

  @Override
  public int delete(final long accountId, final String key) {
    __db.assertNotSuspendingTransaction();
    // A fresh statement is compiled for each call and closed afterwards. The result is the number
    // of rows removed, which is 0 for a null key.
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM attachment_metas WHERE account_id = ? AND att_key = ?");
    _stmt.bindLong(1, accountId);
    if (key == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, key);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }
}
