/*
 * Stores and reads rows of the properties table through Room; each row holds an account id, a tag,
 * a key and a value. The constructor creates one insert adapter, one update adapter and six
 * reusable delete statements, all on the shared database. Delete methods bind their arguments, run
 * the statement inside a transaction and hand it back. Read methods bind a pooled query and map
 * each cursor row to AccountProperty or to a parsed badge type. The observe methods give their
 * bound query to Room's invalidation tracker, which re-reads it when the properties table changes
 * while the LiveData is active.
 */
package account.store;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.common.enums.ShortcutTarget;
import app.mail.model.AccountProperty;
import com.dallanor.aeolos.model.v2.MpShortCutBadge;
import com.dallanor.aeolos.model.v2.eas.MpEasUnreadBadge;
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import parser.EasUnreadBadgeKeyParser;
import parser.ShortCutBadgeKeyParser;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PropertyDaoImpl implements AlarmSettingDao {
  /**
   * Every statement, transaction and invalidation-tracker call in this class goes through this
   * database, and the adapters and shared statements below are all built on it.
   */
  private final RoomDatabase __db;

  /**
   * Runs the INSERT OR REPLACE statement for insertBadge and insertBadges, binding each
   * AccountProperty through the bind method below.
   */
  private final EntityInsertionAdapter<AccountProperty> __insertionAdapterOfAccountProperty;

  /**
   * Runs the update by id for updateBadge; its handle method returns how many rows changed.
   */
  private final EntityDeletionOrUpdateAdapter<AccountProperty> __updateAdapterOfAccountProperty;

  /**
   * Each SharedSQLiteStatement below holds one DELETE that acquire hands out and release takes
   * back for reuse. Each caller therefore binds all of its placeholders after acquire and releases
   * the statement in a finally block. This one removes every row of one account.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccount;

  /**
   * Deletes rows that match both account and tag; deleteBadgesByTag uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccountTag;

  /**
   * Deletes rows that match account, tag and key; deleteBadges uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccountTagKey;

  /**
   * Deletes rows that match all four columns; updateBadgeValue uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteExact;

  /**
   * Has no placeholders and removes rows whose account id is negative; deleteAll uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteNegativeAccounts;

  /**
   * Its only argument is the tag to keep; deleteByTag uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteExceptTag;

  /**
   * The constructor only creates the adapter and statement objects; each one supplies its SQL
   * through createQuery.
   */
  public PropertyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountProperty = new EntityInsertionAdapter<AccountProperty>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 goes through nullif as NULL, so the database picks the id of the new row; any
        // other id is written as given. If the row conflicts on a unique column, OR REPLACE
        // removes the old row before inserting, so id 0 always inserts, while id 12 stays 12.
        return "INSERT OR REPLACE INTO `properties` (`id`,`account_id`,`tag`,`key`,`value`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          AccountProperty value) {
        // The slots follow the column list: 1 is id, 2 account_id, 3 tag, 4 key and 5 value.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        // Android's bindString rejects null, so each nullable string is bound with bindNull
        // instead; the same pattern repeats for every string argument in this class.
        if (value.getTagOrNull() == null) {
          stmt.bindNull(3);
        }else  {
          stmt.bindString(3, value.getTagOrNull());
        }
        if (value.getKeyOrNull() == null) {
          stmt.bindNull(4);
        }else  {
          stmt.bindString(4, value.getKeyOrNull());
        }
        if (value.getValueOrNull() == null) {
          stmt.bindNull(5);
        }else  {
          stmt.bindString(5, value.getValueOrNull());
        }
      }
    };
    this.__updateAdapterOfAccountProperty = new EntityDeletionOrUpdateAdapter<AccountProperty>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint failure undoes this statement's own changes and throws. In
        // updateBadge that exception skips setTransactionSuccessful, so the transaction rolls
        // back.
        return "UPDATE OR ABORT `properties` SET `id` = ?,`account_id` = ?,`tag` = ?,`key` = ?,`value` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          AccountProperty value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        if (value.getTagOrNull() == null) {
          stmt.bindNull(3);
        }else  {
          stmt.bindString(3, value.getTagOrNull());
        }
        if (value.getKeyOrNull() == null) {
          stmt.bindNull(4);
        }else  {
          stmt.bindString(4, value.getKeyOrNull());
        }
        if (value.getValueOrNull() == null) {
          stmt.bindNull(5);
        }else  {
          stmt.bindString(5, value.getValueOrNull());
        }
        // Slot 6 feeds the WHERE clause with the same id that slot 1 writes, so a row is found by
        // its id and its id never changes; if no row has that id, nothing is updated.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM properties WHERE account_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByAccountTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM properties WHERE account_id =? AND tag =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByAccountTagKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM properties WHERE account_id =? AND tag =? AND `key` =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM properties WHERE account_id =? AND tag =? AND `key` =? AND value =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNegativeAccounts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches every negative id: -1 and -5 are deleted, while 0 and 3 are kept.
        final String _query = "DELETE FROM properties WHERE account_id <= -1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExceptTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Limited to negative account ids like the statement above, but rows whose tag equals the
        // argument are kept. A NULL argument makes tag <> NULL unknown for every row, so nothing
        // is deleted.
        final String _query = "DELETE FROM properties WHERE account_id <= -1 AND tag <>?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertBadges(final List<AccountProperty> properties) {
    // Throws if the calling thread is inside a coroutine-based Room transaction, where blocking
    // access is rejected.
    this.__db.assertNotSuspendingTransaction();
    // All inserts share one transaction, so an exception on any element undoes the rows this call
    // has already written. The returned ids follow the order of the input list.
    this.__db.beginTransaction();
    try {
      // setTransactionSuccessful() is reached only if every insert returned without an exception; endTransaction() in the finally runs
      // on every path.
      final List<Long> _result = this.__insertionAdapterOfAccountProperty.insertAndReturnIdsList(properties);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  // Deletes every property of the account and returns the number of deleted rows.
  @Override
  public int deleteByAccount(final long aid) {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts; the account id is
    // its only argument.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByAccount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, aid);
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction ends before the statement is released, and both steps run even when the
      // delete throws, so the statement goes back for reuse on the exception path too.
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByAccount.release(_stmt);
    }
  }

  // Deletes the properties matching account, tag, key and value.
  @Override
  public int updateBadgeValue(final long aid, final String tag, final String key,
      final String value) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteExact.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, aid);
    _argIndex = 2;
    // A null tag, key or value is bound as NULL, and col = NULL is never true in SQL, so such a
    // call deletes nothing and returns 0.
    if (tag == null) {
      _stmt.bindNull(_argIndex);
    }else  {
      _stmt.bindString(_argIndex, tag);
    }
    _argIndex = 3;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    }else  {
      _stmt.bindString(_argIndex, key);
    }
    _argIndex = 4;
    if (value == null) {
      _stmt.bindNull(_argIndex);
    }else  {
      _stmt.bindString(_argIndex, value);
    }
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteExact.release(_stmt);
    }
  }

  /**
   * Returns every row for the account, tag and key, highest id first: ids 3, 7 and 5 come back as
   * 7, 5 and 3. No match gives an empty list rather than null, and a null tag or key always gives
   * an empty list.
   */
  @Override
  public List<AccountProperty> getBadges(final long aid, final String tag, final String key) {
    final String _sql = "SELECT `properties`.`id` AS `id`, `properties`.`account_id` AS `account_id`, `properties`.`tag` AS `tag`, `properties`.`key` AS `key`, `properties`.`value` AS `value` FROM properties WHERE account_id=? AND tag=? AND `key`=? ORDER BY id DESC";
    // RoomSQLiteQuery.acquire takes a pooled query sized for three arguments; the release in the
    // finally block returns it to the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, aid);
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    }else  {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 3;
    if (key == null) {
      _statement.bindNull(_argIndex);
    }else  {
      _statement.bindString(_argIndex, key);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the cursor lacks a column, so a mismatch between query and entity shows up at once.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // getCount sizes the list up front to the number of matching rows.
      final List<AccountProperty> _result = new ArrayList<AccountProperty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccountProperty _item;
        _item = new AccountProperty();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item.setPropertyAccountId(_tmpAccountId);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTagOrNull(_tmpTag);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setKeyOrNull(_tmpKey);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValueOrNull(_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the key and value pairs for the account and tag as MpShortCutBadge objects, in no fixed
   * order, and computes them again after each change to the properties table.
   */
  @Override
  public LiveData<List<MpShortCutBadge>> observeShortCutBadges(final long aid, final String tag) {
    final String _sql = "SELECT `key`, value FROM properties WHERE account_id=? AND tag=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The arguments are bound once, here. Every later run of call() reuses this same bound
    // statement, so the observed account and tag stay fixed for the life of the LiveData.
    _statement.bindLong(_argIndex, aid);
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    }else  {
      _statement.bindString(_argIndex, tag);
    }
    // The table list tells the invalidation tracker whose changes trigger a new read; false means
    // the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"properties"}, false, new Callable<List<MpShortCutBadge>>() {
      @Override
      public List<MpShortCutBadge> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final List<MpShortCutBadge> _result = new ArrayList<MpShortCutBadge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MpShortCutBadge _item;
            final ShortcutTarget _tmpKey;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfKey);
            // ShortCutBadgeKeyParser turns the stored key string into a ShortcutTarget.
            _tmpKey = ShortCutBadgeKeyParser.parse(_tmp);
            final long _tmpValue;
            // The insert adapter writes value as text, but it is read here with getLong, so SQLite
            // converts it to a number and a stored "4" yields 4.
            _tmpValue = _cursor.getLong(_cursorIndexOfValue);
            _item = new MpShortCutBadge(_tmpKey,_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every run of call() shares this statement, so it goes back to the pool only when the
      // garbage collector finalizes the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Removes the rows of one account whose tag and key both match and returns the count; a null tag
   * or key deletes nothing.
   */
  @Override
  public int deleteBadges(final long aid, final String tag, final String key) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByAccountTagKey.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, aid);
    _argIndex = 2;
    if (tag == null) {
      _stmt.bindNull(_argIndex);
    }else  {
      _stmt.bindString(_argIndex, tag);
    }
    _argIndex = 3;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    }else  {
      _stmt.bindString(_argIndex, key);
    }
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByAccountTagKey.release(_stmt);
    }
  }

  /**
   * Uses the same query and flow as observeShortCutBadges, but EasUnreadBadgeKeyParser turns each
   * key into an MpSystemEasBox, which is paired with its value as an MpEasUnreadBadge.
   */
  @Override
  public LiveData<List<MpEasUnreadBadge>> observeEasUnreadBadges(final long aid,
      final String tag) {
    final String _sql = "SELECT `key`, value FROM properties WHERE account_id=? AND tag=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, aid);
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    }else  {
      _statement.bindString(_argIndex, tag);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"properties"}, false, new Callable<List<MpEasUnreadBadge>>() {
      @Override
      public List<MpEasUnreadBadge> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final List<MpEasUnreadBadge> _result = new ArrayList<MpEasUnreadBadge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MpEasUnreadBadge _item;
            final MpSystemEasBox _tmpKey;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfKey);
            _tmpKey = EasUnreadBadgeKeyParser.parse(_tmp);
            final long _tmpValue;
            _tmpValue = _cursor.getLong(_cursorIndexOfValue);
            _item = new MpEasUnreadBadge(_tmpKey,_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads every row for the account and tag once, on the calling thread, in no fixed order; no
   * match gives an empty list.
   */
  @Override
  public List<AccountProperty> getBadgeList(final long aid, final String tag) {
    final String _sql = "SELECT `properties`.`id` AS `id`, `properties`.`account_id` AS `account_id`, `properties`.`tag` AS `tag`, `properties`.`key` AS `key`, `properties`.`value` AS `value` FROM properties WHERE account_id =? AND tag=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, aid);
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    }else  {
      _statement.bindString(_argIndex, tag);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final List<AccountProperty> _result = new ArrayList<AccountProperty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccountProperty _item;
        _item = new AccountProperty();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item.setPropertyAccountId(_tmpAccountId);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTagOrNull(_tmpTag);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setKeyOrNull(_tmpKey);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValueOrNull(_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The live form of getBadgeList: it reads the same rows again whenever the properties table
   * changes, as long as the LiveData is active.
   */
  @Override
  public LiveData<List<AccountProperty>> observeBadges(final long aid, final String tag) {
    final String _sql = "SELECT `properties`.`id` AS `id`, `properties`.`account_id` AS `account_id`, `properties`.`tag` AS `tag`, `properties`.`key` AS `key`, `properties`.`value` AS `value` FROM properties WHERE account_id=? AND tag=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, aid);
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    }else  {
      _statement.bindString(_argIndex, tag);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"properties"}, false, new Callable<List<AccountProperty>>() {
      @Override
      public List<AccountProperty> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final List<AccountProperty> _result = new ArrayList<AccountProperty>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccountProperty _item;
            _item = new AccountProperty();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            _item.setPropertyAccountId(_tmpAccountId);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTagOrNull(_tmpTag);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            _item.setKeyOrNull(_tmpKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item.setValueOrNull(_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Like observeBadges, but ordered by id descending, so the highest id comes first in each
   * emitted list.
   */
  @Override
  public LiveData<List<AccountProperty>> observeBadgesByTag(final long aid, final String tag) {
    final String _sql = "SELECT `properties`.`id` AS `id`, `properties`.`account_id` AS `account_id`, `properties`.`tag` AS `tag`, `properties`.`key` AS `key`, `properties`.`value` AS `value` FROM properties WHERE account_id=? AND tag=? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, aid);
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    }else  {
      _statement.bindString(_argIndex, tag);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"properties"}, false, new Callable<List<AccountProperty>>() {
      @Override
      public List<AccountProperty> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final List<AccountProperty> _result = new ArrayList<AccountProperty>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccountProperty _item;
            _item = new AccountProperty();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            _item.setPropertyAccountId(_tmpAccountId);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTagOrNull(_tmpTag);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            _item.setKeyOrNull(_tmpKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item.setValueOrNull(_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes all properties stored under negative account ids.
  @Override
  public int deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // The statement has no placeholders, so nothing is bound between acquire and execution.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteNegativeAccounts.acquire();
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteNegativeAccounts.release(_stmt);
    }
  }

  /**
   * Inserts one row in its own transaction and returns its row id; when the id was 0, that is the
   * id the database picked.
   */
  @Override
  public long insertBadge(final AccountProperty property) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // setTransactionSuccessful() is reached only if the insert returned without an exception; endTransaction() runs on every path.
      final long _result = this.__insertionAdapterOfAccountProperty.insertAndReturnId(property);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Deletes every row of the account that carries the tag, whatever its key, and returns how many
   * were removed.
   */
  @Override
  public int deleteBadgesByTag(final long aid, final String tag) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByAccountTag.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, aid);
    _argIndex = 2;
    if (tag == null) {
      _stmt.bindNull(_argIndex);
    }else  {
      _stmt.bindString(_argIndex, tag);
    }
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByAccountTag.release(_stmt);
    }
  }

  /**
   * Updates the row whose id equals the property's id and returns the number of rows changed,
   * which is 0 when no row has that id.
   */
  @Override
  public int updateBadge(final AccountProperty property) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle returns the rows changed for this one entity, and adding that to _total gives the
      // method's return value.
      int _total = 0;
      _total += this.__updateAdapterOfAccountProperty.handle(property);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Uses the same filter as getBadges but has no ORDER BY, so rows come back in no fixed order.
   */
  @Override
  public List<AccountProperty> getBadgesByKey(final long aid, final String tag, final String key) {
    final String _sql = "SELECT `properties`.`id` AS `id`, `properties`.`account_id` AS `account_id`, `properties`.`tag` AS `tag`, `properties`.`key` AS `key`, `properties`.`value` AS `value` FROM properties WHERE account_id=? AND tag=? AND `key`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, aid);
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    }else  {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 3;
    if (key == null) {
      _statement.bindNull(_argIndex);
    }else  {
      _statement.bindString(_argIndex, key);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final List<AccountProperty> _result = new ArrayList<AccountProperty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccountProperty _item;
        _item = new AccountProperty();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item.setPropertyAccountId(_tmpAccountId);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTagOrNull(_tmpTag);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setKeyOrNull(_tmpKey);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValueOrNull(_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the value column of the first matching row, or null when no row matches. The query has
   * no ORDER BY, so when several rows share the account, tag and key, which one comes first is not
   * fixed.
   */
  @Override
  public String getBadgeValue(final long aid, final String tag, final String key) {
    final String _sql = "SELECT value FROM properties WHERE account_id=? AND tag=? AND `key`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, aid);
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    }else  {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 3;
    if (key == null) {
      _statement.bindNull(_argIndex);
    }else  {
      _statement.bindString(_argIndex, key);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        final String _tmp;
        _tmp = _cursor.getString(0);
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes rows that match all four columns and returns the count. It compiles its own statement
   * for this call instead of using one of the shared statements.
   */
  @Override
  public int deleteSetting(final long aid, final String tag, final String key, final String value) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__db.compileStatement(
        "DELETE FROM properties WHERE account_id=? AND tag=? AND `key`=? AND value=?");
    _stmt.bindLong(1, aid);
    final String[] _args = {tag, key, value};
    // Binds tag, key and value to placeholders 2 to 4, after the account id in 1: _i = 0 binds tag
    // at 2 and _i = 2 binds value at 4. Null entries become NULL and match nothing.
    for (int _i = 0; _i < _args.length; _i++) {
      if (_args[_i] == null) {
        _stmt.bindNull(_i + 2);
      } else {
        _stmt.bindString(_i + 2, _args[_i]);
      }
    }
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      // The one-off statement is closed after the transaction ends. An IOException from close is
      // ignored, so it cannot replace the method's result or the exception already being thrown.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  // Deletes properties of negative account ids whose tag differs from the given one.
  @Override
  public int deleteByTag(final String safeTag) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteExceptTag.acquire();
    int _argIndex = 1;
    if (safeTag == null) {
      _stmt.bindNull(_argIndex);
    }else  {
      _stmt.bindString(_argIndex, safeTag);
    }
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteExceptTag.release(_stmt);
    }
  }
}
