/*
 * Reads, writes and deletes rows of the settings table, each identified by an account id plus a
 * domain and a name string, on the RoomDatabase given to the constructor. The constructor prepares
 * the SQL holders once. Each public method binds its arguments in the column order of its
 * statement, runs it, and returns the new row id, the first matching row, or the number of deleted
 * rows. Writes run inside a database transaction that is marked successful only after the
 * statement returns, so a thrown exception rolls the write back.
 */
package app.contacts5;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import entity.SettingEntity;

public final class SettingsRoomDao implements DomainDao {
  /**
   * Shared by every method; each one calls assertNotSuspendingTransaction on it before touching
   * the database.
   */
  private final RoomDatabase database;

  /**
   * Binds an entity to the INSERT OR REPLACE statement below; insert uses it to get back the
   * written row's id.
   */
  private final androidx.room.EntityInsertionAdapter<SettingEntity> __insertionAdapterOfSettingEntity;

  private final androidx.room.EntityDeletionOrUpdateAdapter<SettingEntity> __updateAdapterOfSettingEntity;

  private final androidx.room.SharedSQLiteStatement deleteByAccountStatement;

  /**
   * Holds one compiled DELETE statement that delete acquires, binds and hands back, so repeated
   * calls reuse it instead of compiling it again.
   */
  private final androidx.room.SharedSQLiteStatement deleteByKeyStatement;

  public SettingsRoomDao(final RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfSettingEntity = new androidx.room.EntityInsertionAdapter<SettingEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 does not store
        // 0 literally and the database picks the id. OR REPLACE makes a row that clashes on a
        // unique constraint take the place of the old one instead of failing.
        return "INSERT OR REPLACE INTO `settings` (`id`,`account_id`,`domain`,`name`,`value`,`last_synced`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final SettingEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getAccountId());
        // String fields go in as SQL NULL when null, while the id, account id and last_synced are
        // primitives and are always bound as numbers.
        if (entity.getDomain() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDomain());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getValue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getValue());
        }
        statement.bindLong(6, entity.getLastSynced());
      }
    };
    this.__updateAdapterOfSettingEntity = new androidx.room.EntityDeletionOrUpdateAdapter<SettingEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `settings` SET `id` = ?,`account_id` = ?,`domain` = ?,`name` = ?,`value` = ?,`last_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final SettingEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getAccountId());
        if (entity.getDomain() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDomain());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getValue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getValue());
        }
        statement.bindLong(6, entity.getLastSynced());
        statement.bindLong(7, entity.getId());
      }
    };
    this.deleteByAccountStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM settings WHERE account_id =?";
        return _query;
      }
    };
    this.deleteByKeyStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM settings WHERE account_id =? AND domain =? AND name =?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SettingEntity vararg) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns the id of the row as written; the surrounding transaction makes the insert all or
      // nothing.
      final long _result = this.__insertionAdapterOfSettingEntity.insertAndReturnId(vararg);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public SettingEntity findByDomainName(final long accountId, final String domain, final String name) {
    // Each column is aliased to its own name so the getColumnIndexOrThrow lookups below find it.
    // Because SQL's = never matches NULL, a null domain or name finds no row.
    final String _sql = "SELECT `settings`.`id` AS `id`, `settings`.`account_id` AS `account_id`, `settings`.`domain` AS `domain`, `settings`.`name` AS `name`, `settings`.`value` AS `value`, `settings`.`last_synced` AS `last_synced` FROM settings WHERE account_id =? AND domain =? AND name =?";
    // Borrowed from a shared pool sized for three arguments; the finally block returns it with
    // release.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    if (domain == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domain);
    }
    _argIndex = 3;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfDomain = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfLastSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
      final SettingEntity _result;
      // Only the first row is read; if the three keys match no row, the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new SettingEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final String _tmpDomain;
        // getString yields null for a NULL column, so nullable text survives the round trip.
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _result.setDomain(_tmpDomain);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _result.setValue(_tmpValue);
        final long _tmpLastSynced;
        _tmpLastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
        _result.setLastSynced(_tmpLastSynced);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when a column is missing and getColumnIndexOrThrow throws, so the cursor is
      // never left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(final long accountId, final String domain, final String name) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteByKeyStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, accountId);
    _argIndex = 2;
    if (domain == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, domain);
    }
    _argIndex = 3;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    // Binding happens before the transaction starts; only the execution is wrapped, so a failure
    // ends the transaction without marking it successful.
    this.database.beginTransaction();
    try {
      // Returns the number of rows removed: 0 when nothing matches, which includes any call with a
      // null domain or name, since = NULL matches nothing.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      // The statement is handed back to its holder after endTransaction(), on both the normal and the exception
      // path.
      this.deleteByKeyStatement.release(_stmt);
    }
  }
}
