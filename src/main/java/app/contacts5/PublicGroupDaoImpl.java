/*
 * Keeps an account's contact groups in the contact_public_groups table and reads them back as
 * PublicGroupEntity objects. The constructor builds five reusable statements on the shared
 * RoomDatabase: an insert that skips rows clashing with a key, a full-row update keyed by id, and
 * three fixed writes that rename, reset path flags and delete by account. Every write runs in its
 * own transaction, which commits only if the statement returns without throwing. The lookups bind
 * their arguments into a pooled query and map each cursor row field by field. They turn path and
 * id path text into objects through PathConverter and IdPathConverter, the same converters the
 * write side uses in the other direction. Single-row lookups return null when nothing matches;
 * list lookups return an empty list.
 */
package app.contacts5;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.IdPathConverter;
import converter.PathConverter;
import entity.PublicGroupEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PublicGroupDaoImpl implements ContactFolderDao {
  // Shared by all statements and queries. Every method first checks that the caller is not inside
  // a suspending transaction.
  private final RoomDatabase __db;

  // Prepared once and reused by every insert call. It writes all ten columns of the entity.
  private final EntityInsertionAdapter<PublicGroupEntity> __insertAdapterOfPublicGroupEntity;

  // Used by update. It binds all ten columns, then binds the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<PublicGroupEntity> __updateAdapterOfPublicGroupEntity;

  // Compiled UPDATE held for reuse by renameReserved. Each caller must acquire it, bind it and
  // release it in a finally block, so the next call gets the statement back.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDisplayName;

  // Reusable UPDATE of path_flags for a whole account, run by countByFlags.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePathFlags;

  // Reusable DELETE of a whole account's groups, run by countByAccount.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccount;

  // Only stores the database and defines the SQL and bind step of each reusable statement. No
  // database work happens here.
  public PublicGroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPublicGroupEntity = new EntityInsertionAdapter<PublicGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that clashes with a unique or primary key is not written, and
        // insert gets -1 instead of a row id. nullif turns an unset id of 0 into NULL so the
        // database supplies the id.
        return "INSERT OR IGNORE INTO `contact_public_groups` (`id`,`account_id`,`remote_group_id`,`remote_parent_id`,`display_name`,`reserved_display_name`,`path`,`id_path`,`path_flags`,`sort_base`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublicGroupEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        stmt.bindLong(3, value.getRemoteGroupId());
        stmt.bindLong(4, value.getRemoteParentId());
        // Text columns may hold null. bindString does not accept null, so a missing display name
        // is bound as SQL NULL instead.
        if (value.getDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayName());
        }
        if (value.getReservedDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getReservedDisplayName());
        }
        // The path object is stored as the text PathConverter makes of it, and a null result
        // becomes SQL NULL. The lookups turn that text back with PathConverter.toPath.
        final String _tmp = PathConverter.fromPath(value.getPath());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        // The id path is stored as text in the same way. findIdsByPath matches its LIKE pattern
        // against this stored text.
        final String _tmp_1 = IdPathConverter.fromIdPath(value.getIdPath());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        stmt.bindLong(9, value.getPathFlags());
        stmt.bindLong(10, value.getSortBase());
      }
    };
    this.__updateAdapterOfPublicGroupEntity = new EntityDeletionOrUpdateAdapter<PublicGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten from the entity, keyed by its id. With OR ABORT, a constraint
        // clash throws and undoes this statement. If no row has that id, nothing changes and
        // update returns 0.
        return "UPDATE OR ABORT `contact_public_groups` SET `id` = ?,`account_id` = ?,`remote_group_id` = ?,`remote_parent_id` = ?,`display_name` = ?,`reserved_display_name` = ?,`path` = ?,`id_path` = ?,`path_flags` = ?,`sort_base` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublicGroupEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        stmt.bindLong(3, value.getRemoteGroupId());
        stmt.bindLong(4, value.getRemoteParentId());
        if (value.getDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayName());
        }
        if (value.getReservedDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getReservedDisplayName());
        }
        final String _tmp = PathConverter.fromPath(value.getPath());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1 = IdPathConverter.fromIdPath(value.getIdPath());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        stmt.bindLong(9, value.getPathFlags());
        stmt.bindLong(10, value.getSortBase());
        // Parameter 11 fills the WHERE clause with the entity's id, the same value written to id
        // at parameter 1, so the key itself stays unchanged.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfUpdateDisplayName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause has no account_id term, so this matches reserved_display_name across
        // all accounts.
        final String _query = "UPDATE contact_public_groups SET display_name =? WHERE reserved_display_name =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePathFlags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE contact_public_groups SET path_flags =? WHERE account_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_public_groups WHERE account_id =?";
        return _query;
      }
    };
  }

  // Sets path_flags to flags on every group of the account, whatever each row held before. It
  // returns how many rows changed, which is 0 when the account has no groups. Arguments are bound
  // in SQL order, flags first and then accountId.
  @Override
  public int countByFlags(long accountId, int flags) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePathFlags.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, flags);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, accountId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete gives the number of rows the UPDATE touched, and that number is
      // returned.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction hands the shared statement back for the next call, even
      // when the update threw.
      __preparedStmtOfUpdatePathFlags.release(_stmt);
    }
  }

  // Deletes every group belonging to the account inside a transaction and returns how many rows
  // were removed. The result is 0 for an account with no groups.
  @Override
  public int countByAccount(long accountId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAccount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, accountId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByAccount.release(_stmt);
    }
  }

  // Looks up one group by its primary id and returns null when no row has that id.
  @Override
  public PublicGroupEntity findById(long id) {
    final String _sql = "SELECT `contact_public_groups`.`id` AS `id`, `contact_public_groups`.`account_id` AS `account_id`, `contact_public_groups`.`remote_group_id` AS `remote_group_id`, `contact_public_groups`.`remote_parent_id` AS `remote_parent_id`, `contact_public_groups`.`display_name` AS `display_name`, `contact_public_groups`.`reserved_display_name` AS `reserved_display_name`, `contact_public_groups`.`path` AS `path`, `contact_public_groups`.`id_path` AS `id_path`, `contact_public_groups`.`path_flags` AS `path_flags`, `contact_public_groups`.`sort_base` AS `sort_base`  FROM contact_public_groups WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The cursor reads straight from the database without a copy, so the finally block must close
    // it and return the pooled query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found once, by their aliased names, before any row is read. A missing
      // column throws IllegalArgumentException rather than silently reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfRemoteGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_group_id");
      final int _cursorIndexOfRemoteParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_parent_id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfReservedDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_display_name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIdPath = CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
      final int _cursorIndexOfPathFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
      final int _cursorIndexOfSortBase = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
      final PublicGroupEntity _result;
      // moveToFirst is false only on an empty cursor, which is the one case where this method
      // returns null.
      if(_cursor.moveToFirst()) {
        _result = new PublicGroupEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
        _result.setRemoteGroupId(_cursor.getLong(_cursorIndexOfRemoteGroupId));
        _result.setRemoteParentId(_cursor.getLong(_cursorIndexOfRemoteParentId));
        _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _result.setReservedDisplayName(_cursor.getString(_cursorIndexOfReservedDisplayName));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPath);
        // The stored text is turned back into a path by the inverse of the converter used when
        // binding, so a change to one converter must be matched in the other.
        _result.setPath(PathConverter.toPath(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfIdPath);
        _result.setIdPath(IdPathConverter.toIdPath(_tmp_1));
        _result.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
        _result.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every group of the account in whatever order SQLite yields them, since the query has
  // no ORDER BY. An account with no groups gives an empty list.
  @Override
  public List<PublicGroupEntity> findByAccount(long accountId) {
    final String _sql = "SELECT `contact_public_groups`.`id` AS `id`, `contact_public_groups`.`account_id` AS `account_id`, `contact_public_groups`.`remote_group_id` AS `remote_group_id`, `contact_public_groups`.`remote_parent_id` AS `remote_parent_id`, `contact_public_groups`.`display_name` AS `display_name`, `contact_public_groups`.`reserved_display_name` AS `reserved_display_name`, `contact_public_groups`.`path` AS `path`, `contact_public_groups`.`id_path` AS `id_path`, `contact_public_groups`.`path_flags` AS `path_flags`, `contact_public_groups`.`sort_base` AS `sort_base`  FROM contact_public_groups WHERE account_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfRemoteGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_group_id");
      final int _cursorIndexOfRemoteParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_parent_id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfReservedDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_display_name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIdPath = CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
      final int _cursorIndexOfPathFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
      final int _cursorIndexOfSortBase = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
      // The list is sized up front from the cursor's row count.
      final List<PublicGroupEntity> _result = new ArrayList<PublicGroupEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PublicGroupEntity _item;
        _item = new PublicGroupEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
        _item.setRemoteGroupId(_cursor.getLong(_cursorIndexOfRemoteGroupId));
        _item.setRemoteParentId(_cursor.getLong(_cursorIndexOfRemoteParentId));
        _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _item.setReservedDisplayName(_cursor.getString(_cursorIndexOfReservedDisplayName));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(PathConverter.toPath(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfIdPath);
        _item.setIdPath(IdPathConverter.toIdPath(_tmp_1));
        _item.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
        _item.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one group of the account whose path_flags is exactly 0, or null when there is none.
  // With several such rows, LIMIT 1 without ORDER BY leaves the choice to SQLite.
  @Override
  public PublicGroupEntity findDefault(long accountId) {
    final String _sql = "SELECT `contact_public_groups`.`id` AS `id`, `contact_public_groups`.`account_id` AS `account_id`, `contact_public_groups`.`remote_group_id` AS `remote_group_id`, `contact_public_groups`.`remote_parent_id` AS `remote_parent_id`, `contact_public_groups`.`display_name` AS `display_name`, `contact_public_groups`.`reserved_display_name` AS `reserved_display_name`, `contact_public_groups`.`path` AS `path`, `contact_public_groups`.`id_path` AS `id_path`, `contact_public_groups`.`path_flags` AS `path_flags`, `contact_public_groups`.`sort_base` AS `sort_base`  FROM contact_public_groups WHERE account_id =? AND path_flags = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfRemoteGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_group_id");
      final int _cursorIndexOfRemoteParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_parent_id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfReservedDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_display_name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIdPath = CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
      final int _cursorIndexOfPathFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
      final int _cursorIndexOfSortBase = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
      final PublicGroupEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new PublicGroupEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
        _result.setRemoteGroupId(_cursor.getLong(_cursorIndexOfRemoteGroupId));
        _result.setRemoteParentId(_cursor.getLong(_cursorIndexOfRemoteParentId));
        _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _result.setReservedDisplayName(_cursor.getString(_cursorIndexOfReservedDisplayName));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(PathConverter.toPath(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfIdPath);
        _result.setIdPath(IdPathConverter.toIdPath(_tmp_1));
        _result.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
        _result.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one group of the account whose remote_parent_id is -1, or null when there is none. As
  // in findDefault, LIMIT 1 without ORDER BY picks any one match.
  @Override
  public PublicGroupEntity findSpecial(long accountId) {
    final String _sql = "SELECT `contact_public_groups`.`id` AS `id`, `contact_public_groups`.`account_id` AS `account_id`, `contact_public_groups`.`remote_group_id` AS `remote_group_id`, `contact_public_groups`.`remote_parent_id` AS `remote_parent_id`, `contact_public_groups`.`display_name` AS `display_name`, `contact_public_groups`.`reserved_display_name` AS `reserved_display_name`, `contact_public_groups`.`path` AS `path`, `contact_public_groups`.`id_path` AS `id_path`, `contact_public_groups`.`path_flags` AS `path_flags`, `contact_public_groups`.`sort_base` AS `sort_base`  FROM contact_public_groups WHERE account_id =? AND remote_parent_id = -1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfRemoteGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_group_id");
      final int _cursorIndexOfRemoteParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_parent_id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfReservedDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_display_name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIdPath = CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
      final int _cursorIndexOfPathFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
      final int _cursorIndexOfSortBase = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
      final PublicGroupEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new PublicGroupEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
        _result.setRemoteGroupId(_cursor.getLong(_cursorIndexOfRemoteGroupId));
        _result.setRemoteParentId(_cursor.getLong(_cursorIndexOfRemoteParentId));
        _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _result.setReservedDisplayName(_cursor.getString(_cursorIndexOfReservedDisplayName));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(PathConverter.toPath(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfIdPath);
        _result.setIdPath(IdPathConverter.toIdPath(_tmp_1));
        _result.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
        _result.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the ids of the account's groups whose stored id path text matches path as a LIKE
  // pattern. The caller supplies any wildcards: % matches any run of characters and _ matches one
  // character. A pattern ending in % matches every id path that starts with the text before it. A
  // pattern without wildcards matches only equal text, ignoring ASCII case as LIKE does by
  // default.
  @Override
  public List<Long> findIdsByPath(long accountId, String path) {
    final String _sql = "SELECT id FROM contact_public_groups WHERE account_id =? AND id_path LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    // A null path binds NULL. LIKE NULL is never true, so the result is then an empty list.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // Column 0 is the only column selected. A NULL id would be kept in the list as a null
        // entry rather than skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the account's group with the given remote_group_id, so the same remote id under another
  // account is not returned. Returns null when there is no match; with duplicates it returns the
  // first row SQLite yields.
  @Override
  public PublicGroupEntity findByRemoteGroup(long accountId, long remoteGroupId) {
    final String _sql = "SELECT `contact_public_groups`.`id` AS `id`, `contact_public_groups`.`account_id` AS `account_id`, `contact_public_groups`.`remote_group_id` AS `remote_group_id`, `contact_public_groups`.`remote_parent_id` AS `remote_parent_id`, `contact_public_groups`.`display_name` AS `display_name`, `contact_public_groups`.`reserved_display_name` AS `reserved_display_name`, `contact_public_groups`.`path` AS `path`, `contact_public_groups`.`id_path` AS `id_path`, `contact_public_groups`.`path_flags` AS `path_flags`, `contact_public_groups`.`sort_base` AS `sort_base`  FROM contact_public_groups WHERE account_id =? AND remote_group_id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, remoteGroupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfRemoteGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_group_id");
      final int _cursorIndexOfRemoteParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_parent_id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfReservedDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_display_name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIdPath = CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
      final int _cursorIndexOfPathFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
      final int _cursorIndexOfSortBase = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
      final PublicGroupEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new PublicGroupEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
        _result.setRemoteGroupId(_cursor.getLong(_cursorIndexOfRemoteGroupId));
        _result.setRemoteParentId(_cursor.getLong(_cursorIndexOfRemoteParentId));
        _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _result.setReservedDisplayName(_cursor.getString(_cursorIndexOfReservedDisplayName));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(PathConverter.toPath(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfIdPath);
        _result.setIdPath(IdPathConverter.toIdPath(_tmp_1));
        _result.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
        _result.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts the group in its own transaction and returns the new row id. It returns -1 when OR
  // IGNORE skipped the row because it clashed with an existing key.
  @Override
  public long insert(PublicGroupEntity group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = this.__insertAdapterOfPublicGroupEntity.insertAndReturnId(group);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the whole entity over the row with the same id inside a transaction. handle binds and
  // runs the update statement and reports the rows changed: 1 when the id exists, 0 when it does
  // not.
  @Override
  public int update(PublicGroupEntity group) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfPublicGroupEntity.handle(group);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Sets display_name to name on every row, in any account, whose reserved_display_name equals
  // reservedDisplayName, and returns how many rows changed. The SQL wants name first, so the
  // arguments are bound in the reverse order of the method's parameters.
  @Override
  public int renameReserved(String reservedDisplayName, String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDisplayName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // A comparison with = NULL is never true in SQL, so a null reservedDisplayName changes no rows
    // and returns 0. A null name, by contrast, clears display_name on every matching row.
    if (reservedDisplayName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, reservedDisplayName);
    }
    // The arguments are bound before the transaction begins. The statement runs inside the
    // transaction and is released only after endTransaction.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDisplayName.release(_stmt);
    }
  }
}
