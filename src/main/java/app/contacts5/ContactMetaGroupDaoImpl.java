/*
 * Maps rows of the contact_meta_groups table to ContactMetaEntity and ContactMetaGroupImpl objects
 * and back, using Room's statement, cursor and paging helpers directly. Writes go through a
 * prepared insert adapter, a shared delete statement, or a statement compiled per call for the
 * multi-type delete, and each runs in its own transaction on the database given to the
 * constructor. Single-row lookups bind their arguments, read the first cursor row column by column
 * through the converter classes, and return null when nothing matches. The two paging methods
 * return factories whose data sources rerun a fixed, pre-bound query in limit/offset pages and
 * reload when the tables they watch change.
 */
package app.contacts5;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import converter.ContactGroupTypeConverter;
import converter.IdPathConverter;
import converter.PathConverter;
import entity.ContactMetaEntity;
import entity.ContactMetaGroupImpl;

/**
 * The three final fields are built once in the constructor and shared by every call on this
 * instance.
 */
public final class ContactMetaGroupDaoImpl implements ContactMetaDao {
  /**
   * Supplies transactions, cursors and compiled statements for every method here.
   */
  private final androidx.room.RoomDatabase database;

  /**
   * Holds the INSERT OR IGNORE text and its bind logic; only insert(ContactMetaEntity) uses it.
   */
  private final androidx.room.EntityInsertionAdapter<ContactMetaEntity> insertAdapter;

  /**
   * Reusable delete by account and type; each acquire() must be paired with release(), which
   * deleteByType does in its finally block.
   */
  private final androidx.room.SharedSQLiteStatement deleteStatement;

  public ContactMetaGroupDaoImpl(androidx.room.RoomDatabase database) {
    this.database = database;
    // The INSERT column list and the bind indexes 1 to 10 follow the same order, so adding or
    // moving a column means changing both createQuery and bind together.
    this.insertAdapter = new androidx.room.EntityInsertionAdapter<ContactMetaEntity>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose id is still 0 is
        // inserted with a NULL id rather than id 0; OR IGNORE makes a constraint conflict skip the
        // row instead of throwing.
        return "INSERT OR IGNORE INTO `contact_meta_groups` (`id`,`account_id`,`type`,`reference_id`,`display_name`,`member_count`,`path`,`id_path`,`path_flags`,`sort_base`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ContactMetaEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getAccountId());
        // The group type is stored as the number fromGroupType gives; every reader here turns it
        // back with toGroupType, so the two converter directions must stay matched.
        statement.bindLong(3, ContactGroupTypeConverter.fromGroupType(entity.getType()));
        statement.bindLong(4, entity.getReferenceId());
        // A null display name is written as SQL NULL through bindNull instead of being passed to
        // bindString.
        if (entity.getDisplayName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDisplayName());
        }
        statement.bindLong(6, entity.getMemberCount());
        final String _tmp_2;
        // Path and id path are turned into strings first; a null result from either converter is
        // written as NULL in columns 7 and 8.
        _tmp_2 = PathConverter.fromPath(entity.getPath());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = IdPathConverter.fromIdPath(entity.getIdPath());
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_3);
        }
        // path_flags is written here but read back only by the lookups that build
        // ContactMetaEntity; the ContactMetaGroupImpl queries neither select nor set it.
        statement.bindLong(9, entity.getPathFlags());
        statement.bindLong(10, entity.getSortBase());
      }
    };
    this.deleteStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Fixed two-argument delete; deleteByTypes builds its own SQL because its IN list length
        // varies.
        final String _query = "DELETE FROM contact_meta_groups WHERE account_id =? AND type =?";
        return _query;
      }
    };
  }

  @Override
  public int deleteByType(final long accountId, final int type) {
    // Room's guard against running this blocking call inside a suspending transaction; it runs
    // before the shared statement is acquired, so nothing needs releasing if it throws.
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    // The transaction opens only after binding; if executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
    this.database.beginTransaction();
    try {
      // The result is the number of rows removed, for example 0 when the account has no groups of
      // that type.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      // Release follows endTransaction in the finally block, so the shared statement goes back for
      // reuse whether the delete succeeded or threw.
      this.deleteStatement.release(_stmt);
    }
  }

  @Override
  public ContactMetaEntity findByDisplayName(final long accountId, final int type, final String displayName) {
    // LIMIT 1 together with moveToFirst means that when several rows share account, type and name,
    // only one is returned, and no ORDER BY decides which.
    final String _sql = "SELECT `contact_meta_groups`.`id` AS `id`, `contact_meta_groups`.`account_id` AS `account_id`, `contact_meta_groups`.`type` AS `type`, `contact_meta_groups`.`reference_id` AS `reference_id`, `contact_meta_groups`.`display_name` AS `display_name`, `contact_meta_groups`.`member_count` AS `member_count`, `contact_meta_groups`.`path` AS `path`, `contact_meta_groups`.`id_path` AS `id_path`, `contact_meta_groups`.`path_flags` AS `path_flags`, `contact_meta_groups`.`sort_base` AS `sort_base` FROM contact_meta_groups WHERE account_id =? AND type =? AND display_name =? LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    // A null name makes the condition display_name = NULL, which is never true in SQL, so a null
    // argument always returns null even when a row has a NULL name.
    if (displayName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, displayName);
    }
    this.database.assertNotSuspendingTransaction();
    // The cursor stays open until the finally block closes it and releases the query back to Room.
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      // Column indexes are looked up by alias once before the row is read; getColumnIndexOrThrow
      // fails at once if the SELECT list and these names drift apart.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfReferenceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
      final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfMemberCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
      final int _cursorIndexOfPathFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
      final int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
      final ContactMetaEntity _result;
      // moveToFirst is false only on an empty result, which is the only path to a null return.
      if (_cursor.moveToFirst()) {
        _result = new ContactMetaEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(ContactGroupTypeConverter.toGroupType(_tmpType));
        final long _tmpReferenceId;
        _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
        _result.setReferenceId(_tmpReferenceId);
        final String _tmpDisplayName;
        // getString gives null for a NULL display_name, so the returned entity can carry a null
        // name.
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final long _tmpMemberCount;
        _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount);
        _result.setMemberCount(_tmpMemberCount);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPath);
        // path and id_path are rebuilt from their stored strings by the converters; what a NULL
        // column becomes depends on those converters.
        _result.setPath(PathConverter.toPath(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfIdPath);
        _result.setIdPath(IdPathConverter.toIdPath(_tmp_1));
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfPathFlags);
        _result.setPathFlags(_tmpFlags);
        final int _tmpSortBase;
        _tmpSortBase = _cursor.getInt(_cursorIndexOfSortBase);
        _result.setSortBase(_tmpSortBase);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the RoomSQLiteQuery is released, and both happen even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactMetaEntity findById(final long id) {
    // Matches on id alone, with no account or type filter and no LIMIT, yet only the first row is
    // read.
    final String _sql = "SELECT `contact_meta_groups`.`id` AS `id`, `contact_meta_groups`.`account_id` AS `account_id`, `contact_meta_groups`.`type` AS `type`, `contact_meta_groups`.`reference_id` AS `reference_id`, `contact_meta_groups`.`display_name` AS `display_name`, `contact_meta_groups`.`member_count` AS `member_count`, `contact_meta_groups`.`path` AS `path`, `contact_meta_groups`.`id_path` AS `id_path`, `contact_meta_groups`.`path_flags` AS `path_flags`, `contact_meta_groups`.`sort_base` AS `sort_base` FROM contact_meta_groups WHERE id =?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfReferenceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
      final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfMemberCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
      final int _cursorIndexOfPathFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
      final int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
      final ContactMetaEntity _result;
      // Same row-to-entity mapping as findByDisplayName, including path_flags, so a change to one
      // copy of this mapping has to be repeated in the others.
      if (_cursor.moveToFirst()) {
        _result = new ContactMetaEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(ContactGroupTypeConverter.toGroupType(_tmpType));
        final long _tmpReferenceId;
        _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
        _result.setReferenceId(_tmpReferenceId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final long _tmpMemberCount;
        _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount);
        _result.setMemberCount(_tmpMemberCount);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(PathConverter.toPath(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfIdPath);
        _result.setIdPath(IdPathConverter.toIdPath(_tmp_1));
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfPathFlags);
        _result.setPathFlags(_tmpFlags);
        final int _tmpSortBase;
        _tmpSortBase = _cursor.getInt(_cursorIndexOfSortBase);
        _result.setSortBase(_tmpSortBase);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByTypes(final long accountId, final int[] types) {
    // Unlike deleteByType this has no shared statement to acquire, so the guard runs before any
    // SQL is built.
    this.database.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    // With types {3, 5} the builder yields "DELETE FROM contact_meta_groups WHERE account_id =?
    // AND type IN (?,?)", and accountId binds to 1, 3 to 2 and 5 to 3.
    _stringBuilder.append("DELETE FROM contact_meta_groups WHERE account_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    // A null array throws NullPointerException here before any SQL runs; an empty array gives "IN
    // ()", which SQLite accepts as matching no row, so 0 is returned.
    final int _inputSize = types.length;
    // one placeholder per requested type
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on every call because the SQL text depends on types.length.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, accountId);
    _argIndex = 2;
    // Types fill indexes 2 through types.length + 1 in array order, after the account id at index
    // 1.
    for (int _item : types) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // As in deleteByType, a throwing delete skips setTransactionSuccessful, so endTransaction
    // rolls it back.
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      // Reached only after executeUpdateDelete() returns, just as in deleteByType.
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public ContactMetaEntity findByReference(final long accountId, final int type,
      final long referenceId) {
    // Looks up by account, type and reference id; LIMIT 1 returns one row if several match, with
    // no ORDER BY choosing it.
    final String _sql = "SELECT `contact_meta_groups`.`id` AS `id`, `contact_meta_groups`.`account_id` AS `account_id`, `contact_meta_groups`.`type` AS `type`, `contact_meta_groups`.`reference_id` AS `reference_id`, `contact_meta_groups`.`display_name` AS `display_name`, `contact_meta_groups`.`member_count` AS `member_count`, `contact_meta_groups`.`path` AS `path`, `contact_meta_groups`.`id_path` AS `id_path`, `contact_meta_groups`.`path_flags` AS `path_flags`, `contact_meta_groups`.`sort_base` AS `sort_base` FROM contact_meta_groups WHERE account_id =? AND type =? AND reference_id =? LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    _statement.bindLong(_argIndex, referenceId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfReferenceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
      final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfMemberCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
      final int _cursorIndexOfPathFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
      final int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
      final ContactMetaEntity _result;
      // Same mapping as the other ContactMetaEntity lookups, and null when nothing matches.
      if (_cursor.moveToFirst()) {
        _result = new ContactMetaEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(ContactGroupTypeConverter.toGroupType(_tmpType));
        final long _tmpReferenceId;
        _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
        _result.setReferenceId(_tmpReferenceId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final long _tmpMemberCount;
        _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount);
        _result.setMemberCount(_tmpMemberCount);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(PathConverter.toPath(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfIdPath);
        _result.setIdPath(IdPathConverter.toIdPath(_tmp_1));
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfPathFlags);
        _result.setPathFlags(_tmpFlags);
        final int _tmpSortBase;
        _tmpSortBase = _cursor.getInt(_cursorIndexOfSortBase);
        _result.setSortBase(_tmpSortBase);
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
   * The LEFT JOIN keeps meta groups with no matching folder, but for them cf.is_hidden is NULL and
   * NOT NULL is NULL, so such rows pass only through m.reference_id = -1; rows joined to a folder
   * pass when is_hidden is false.
   */
  @Override
  public androidx.paging.DataSource.Factory<Integer, ContactMetaGroupImpl> pageByType(final long accountId, final int type) {
    // Ordering puts rows whose folder has parent_id 0 first; a row with no folder has a NULL
    // parent_id, so its CASE gives 1. For example, a folder with parent 0 and sort_base 5 comes
    // before one with parent 7 and sort_base 1, and ties fall back to sort_base, then
    // display_name.
    final String _sql = "\n"
            + "            SELECT m.id, m.type, m.account_id, m.reference_id, m.display_name, m.member_count, m.path, m.id_path, m.sort_base \n"
            + "            FROM contact_meta_groups m\n"
            + "            LEFT JOIN contact_folders cf ON m.reference_id = cf.id\n"
            + "            WHERE m.account_id =? AND m.type = ?\n"
            + "            AND (NOT cf.is_hidden OR m.reference_id = -1)\n"
            + "            ORDER BY \n"
            + "                CASE WHEN cf.parent_id = 0 THEN 0 ELSE 1 END, m.sort_base ASC, m.display_name ASC\n"
            + "        ";
    // Bound once, outside the factory, so every source made by create() runs with the same accountId
    // and type.
    final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    query.bindLong(_argIndex, accountId);
    _argIndex = 2;
    query.bindLong(_argIndex, type);
    // Each create() returns a new data source over the same bound query object; the paging library
    // calls create() again after a source is invalidated.
    return new androidx.paging.DataSource.Factory<Integer,
            ContactMetaGroupImpl>() {
      @Override
      public androidx.room.paging.LimitOffsetDataSource<ContactMetaGroupImpl> create() {
        // Room watches the two named tables, so a write to contact_meta_groups or contact_folders
        // invalidates the source and the list reloads; false means page queries are not wrapped in
        // a transaction.
        return new androidx.room.paging.LimitOffsetDataSource<ContactMetaGroupImpl>(ContactMetaGroupDaoImpl.this.database, query, false, "contact_meta_groups", "contact_folders") {
          @Override
          protected List<ContactMetaGroupImpl> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfReferenceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
            final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
            final int _cursorIndexOfMemberCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "member_count");
            final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id_path");
            final int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base");
            // Capacity is the page's row count, so the list is sized once before filling.
            final List<ContactMetaGroupImpl> _result = new ArrayList<ContactMetaGroupImpl>(cursor.getCount());
            // moveToNext starts before the first row, so every row of the page is mapped in cursor
            // order and the query's ORDER BY is kept.
            while (cursor.moveToNext()) {
              final ContactMetaGroupImpl _item;
              _item = new ContactMetaGroupImpl();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final int _tmpType;
              _tmpType = cursor.getInt(_cursorIndexOfType);
              _item.setType(ContactGroupTypeConverter.toGroupType(_tmpType));
              final long _tmpReferenceId;
              _tmpReferenceId = cursor.getLong(_cursorIndexOfReferenceId);
              _item.setReferenceId(_tmpReferenceId);
              final String _tmpDisplayName;
              _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
              _item.setDisplayName(_tmpDisplayName);
              final long _tmpMemberCount;
              _tmpMemberCount = cursor.getLong(_cursorIndexOfMemberCount);
              _item.setMemberCount(_tmpMemberCount);
              final String _tmp;
              _tmp = cursor.getString(_cursorIndexOfPath);
              _item.setPath(PathConverter.toPath(_tmp));
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfIdPath);
              _item.setIdPath(IdPathConverter.toIdPath(_tmp_1));
              final int _tmpSortBase;
              _tmpSortBase = cursor.getInt(_cursorIndexOfSortBase);
              _item.setSortBase(_tmpSortBase);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public ContactMetaGroupImpl findByRowId(final long id) {
    // Lighter projection with no account_id or path_flags, mapped into ContactMetaGroupImpl; it
    // matches on id only and reads the first row.
    final String _sql = "SELECT `id`, `type`, `reference_id`, `display_name`, `member_count`, `path`, `id_path`, `sort_base` FROM contact_meta_groups WHERE id =?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfReferenceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
      final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfMemberCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
      final int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
      final ContactMetaGroupImpl _result;
      // Null when no row has this id.
      if (_cursor.moveToFirst()) {
        _result = new ContactMetaGroupImpl();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(ContactGroupTypeConverter.toGroupType(_tmpType));
        final long _tmpReferenceId;
        _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
        _result.setReferenceId(_tmpReferenceId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final long _tmpMemberCount;
        _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount);
        _result.setMemberCount(_tmpMemberCount);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(PathConverter.toPath(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfIdPath);
        _result.setIdPath(IdPathConverter.toIdPath(_tmp_1));
        final int _tmpSortBase;
        _tmpSortBase = _cursor.getInt(_cursorIndexOfSortBase);
        _result.setSortBase(_tmpSortBase);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final ContactMetaEntity entity) {
    // The insert runs inside beginTransaction() and endTransaction(), and setTransactionSuccessful() is reached only when insertAndReturnId does not throw.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // With OR IGNORE a conflicting row is not written and nothing throws, so the transaction
      // still commits; the value returned is whatever insertAndReturnId reports for that case, not
      // the id of the existing row.
      final long _result = this.insertAdapter.insertAndReturnId(entity);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Stores a new meta group with only its account, type and name set, and returns it with the row
   * id it got.
   */
  @Override
  public ContactMetaEntity insert(final long accountId, final int type, final String displayName) {
    // Fields other than account, type and name keep whatever ContactMetaEntity starts with, and
    // those values are what the adapter binds for reference, count, paths, flags and sort base.
    final ContactMetaEntity entity = new ContactMetaEntity();
    entity.setAccountId(accountId);
    // type arrives as the stored number and becomes the entity's type here; the adapter turns it
    // back with fromGroupType when binding.
    entity.setType(converter.ContactGroupTypeConverter.toGroupType(type));
    entity.setDisplayName(displayName);
    // Calls the transactional insert above; its return value, including what it reports for an
    // ignored insert, becomes the entity's id before the entity is returned.
    entity.setId(insert(entity));
    return entity;
  }

  @Override
  public androidx.paging.DataSource.Factory<Integer, ContactMetaGroupImpl> pageByTypeAll(final long accountId,
      final int type) {
    // There is no join and no hidden filter, so every group of the account and type is listed. The
    // correlated subquery finds the public group whose id equals the row's reference_id. When its
    // remote_parent_id is -1 the row sorts first; when no such group exists the subquery gives
    // NULL, the comparison is not true, and the row goes to the second band, then sort_base, then
    // display_name.
    final String _sql = "\n"
            + "            SELECT `id`, `type`, `reference_id`, `display_name`, `member_count`, `path`, `id_path`, `sort_base` FROM contact_meta_groups m\n"
            + "            WHERE account_id =? AND type == ?\n"
            + "            ORDER BY\n"
            + "                CASE WHEN (SELECT remote_parent_id FROM  contact_public_groups WHERE m.reference_id = id) = -1 THEN 0 ELSE 1 END,\n"
            + "                sort_base ASC, display_name ASC\n"
            + "        ";
    // Bound once, so every data source made by this factory shares one account and type.
    final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    query.bindLong(_argIndex, accountId);
    _argIndex = 2;
    query.bindLong(_argIndex, type);
    return new androidx.paging.DataSource.Factory<Integer,
            ContactMetaGroupImpl>() {
      @Override
      public androidx.room.paging.LimitOffsetDataSource<ContactMetaGroupImpl> create() {
        // contact_public_groups is watched because the ordering reads it, so a change there
        // invalidates the source and the list is reordered.
        return new androidx.room.paging.LimitOffsetDataSource<ContactMetaGroupImpl>(ContactMetaGroupDaoImpl.this.database, query, false, "contact_meta_groups", "contact_public_groups") {
          @Override
          protected List<ContactMetaGroupImpl> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfReferenceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
            final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
            final int _cursorIndexOfMemberCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "member_count");
            final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id_path");
            final int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base");
            final List<ContactMetaGroupImpl> _result = new ArrayList<ContactMetaGroupImpl>(cursor.getCount());
            while (cursor.moveToNext()) {
              final ContactMetaGroupImpl _item;
              _item = new ContactMetaGroupImpl();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final int _tmpType;
              _tmpType = cursor.getInt(_cursorIndexOfType);
              _item.setType(ContactGroupTypeConverter.toGroupType(_tmpType));
              final long _tmpReferenceId;
              _tmpReferenceId = cursor.getLong(_cursorIndexOfReferenceId);
              _item.setReferenceId(_tmpReferenceId);
              final String _tmpDisplayName;
              _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
              _item.setDisplayName(_tmpDisplayName);
              final long _tmpMemberCount;
              _tmpMemberCount = cursor.getLong(_cursorIndexOfMemberCount);
              _item.setMemberCount(_tmpMemberCount);
              final String _tmp;
              _tmp = cursor.getString(_cursorIndexOfPath);
              _item.setPath(PathConverter.toPath(_tmp));
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfIdPath);
              _item.setIdPath(IdPathConverter.toIdPath(_tmp_1));
              final int _tmpSortBase;
              _tmpSortBase = cursor.getInt(_cursorIndexOfSortBase);
              _item.setSortBase(_tmpSortBase);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
