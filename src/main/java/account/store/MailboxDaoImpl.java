/*
 * Reads and writes rows of the SQLite table `mailboxes` for SyncFolderDao callers, using the Room
 * database handle passed to the constructor. The constructor prepares insert, update and delete
 * adapters for whole MailboxEntity rows, plus reusable statements for updates and deletes that
 * touch only a few columns. Each write method runs its statement inside a transaction that commits
 * only if execution returns without throwing. Each read method binds its arguments and runs a
 * query, then maps each row into MailboxEntity, MailboxInfo or MailboxState objects through
 * MailboxTypeConverter. It closes the cursor and releases the query in a finally block.
 */
package account.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.MailboxTypeConverter;

import entity.MailboxEntity;
import entity.MailboxInfo;
import entity.MailboxState;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "unchecked", "CastCanBeRemovedNarrowingVariableType"})
public final class MailboxDaoImpl implements SyncFolderDao {
  // Database that every adapter and statement below is bound to; all transactions and queries in
  // this class go through it.
  private final RoomDatabase __db;

  // Writes a full MailboxEntity row with INSERT OR IGNORE, so a row that hits a constraint
  // conflict is skipped rather than replacing the existing row or raising an error.
  private final EntityInsertionAdapter<MailboxEntity> __insertionAdapterOfMailboxEntity;

  // Deletes by the entity's id alone; no other field of the entity passed in takes part in
  // choosing the row.
  private final EntityDeletionOrUpdateAdapter<MailboxEntity> __deletionAdapterOfMailboxEntity;

  // Overwrites every column of the row whose id equals the entity's id, aborting the statement if
  // a constraint conflict occurs.
  private final EntityDeletionOrUpdateAdapter<MailboxEntity> __updateAdapterOfMailboxEntity;

  // Each SharedSQLiteStatement holds one fixed SQL string; acquire hands out a compiled statement
  // for it and release gives it back for reuse, so every acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfSetUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfSetUnreadAndSynced;

  private final SharedSQLiteStatement __preparedStmtOfSetLastSynced;

  private final SharedSQLiteStatement __preparedStmtOfSetApprovalWait;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMailboxId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccountId;

  // Builds all adapters and shared statements up front; each only supplies its SQL text through
  // createQuery, and compilation happens when a statement is first acquired.
  public MailboxDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMailboxEntity = new EntityInsertionAdapter<MailboxEntity>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders follow the column list in order; the first is wrapped in nullif,
        // so an entity whose id is 0 is stored with a NULL id while any other id, such as 42, is
        // stored as given.
        return "INSERT OR IGNORE INTO `mailboxes` (`id`,`account_id`,`mailbox_id`,`type`,`display_name`,`abs_display_name`,`msg_count`,`unread_count`,`approval_wait_count`,`order_no`,`parent_id`,`root_type`,`last_synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailboxEntity value) {
        // Bind positions must match the column order in the query text: 1 is id, 4 the type, 5 and
        // 6 the two names, 12 the root type and 13 last_synced.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        stmt.bindLong(3, value.getMailboxId());
        final int _tmp;
        // The type is stored as the integer MailboxTypeConverter.toDbValue gives; the read methods
        // decode it with fromDbValue, so the two directions must stay in step.
        _tmp = MailboxTypeConverter.toDbValue(value.getType());
        stmt.bindLong(4, _tmp);
        // A null name is bound as SQL NULL. The value from getName goes into display_name, which
        // the read methods hand back through setDisplayName.
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // Same null handling for the absolute display name in slot 6.
        if (value.getAbsoluteDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAbsoluteDisplayName());
        }
        stmt.bindLong(7, value.getMessageCount());
        stmt.bindLong(8, value.getUnreadCount());
        stmt.bindLong(9, value.getApprovalWaitCount());
        stmt.bindLong(10, value.getOrderNo());
        stmt.bindLong(11, value.getParentId());
        final int _tmp_1;
        // Root type goes through the same converter as type and lands in root_type.
        _tmp_1 = MailboxTypeConverter.toDbValue(value.getRootType());
        stmt.bindLong(12, _tmp_1);
        stmt.bindLong(13, value.getLastSynced());
      }
    };
    this.__deletionAdapterOfMailboxEntity = new EntityDeletionOrUpdateAdapter<MailboxEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the primary id is bound, so the delete removes only rows carrying that id.
        return "DELETE FROM `mailboxes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailboxEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMailboxEntity = new EntityDeletionOrUpdateAdapter<MailboxEntity>(__db) {
      @Override
      public String createQuery() {
        // Fourteen placeholders: thirteen for the new column values in insert order and a
        // fourteenth for the WHERE id. An entity with id 7 therefore rewrites the row with id 7
        // and sets its id to 7 again.
        return "UPDATE OR ABORT `mailboxes` SET `id` = ?,`account_id` = ?,`mailbox_id` = ?,`type` = ?,`display_name` = ?,`abs_display_name` = ?,`msg_count` = ?,`unread_count` = ?,`approval_wait_count` = ?,`order_no` = ?,`parent_id` = ?,`root_type` = ?,`last_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailboxEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        stmt.bindLong(3, value.getMailboxId());
        final int _tmp;
        _tmp = MailboxTypeConverter.toDbValue(value.getType());
        stmt.bindLong(4, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getAbsoluteDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAbsoluteDisplayName());
        }
        stmt.bindLong(7, value.getMessageCount());
        stmt.bindLong(8, value.getUnreadCount());
        stmt.bindLong(9, value.getApprovalWaitCount());
        stmt.bindLong(10, value.getOrderNo());
        stmt.bindLong(11, value.getParentId());
        final int _tmp_1;
        _tmp_1 = MailboxTypeConverter.toDbValue(value.getRootType());
        stmt.bindLong(12, _tmp_1);
        stmt.bindLong(13, value.getLastSynced());
        // The last slot selects the row to update; because it reads the same getId as slot 1, this
        // adapter cannot move a row to a different id.
        stmt.bindLong(14, value.getId());
      }
    };
    this.__preparedStmtOfSetUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Slot 1 is the new unread count and slot 2 the row id; updateItemCount binds them in that
        // order.
        final String _query = "UPDATE mailboxes SET unread_count =? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetUnreadAndSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE mailboxes SET unread_count =?, last_synced =? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetLastSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Slot 1 is the timestamp and slot 2 the row id, matching how updateLastSynced binds them.
        final String _query = "UPDATE mailboxes SET last_synced =? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetApprovalWait = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Approval-wait count first, then last_synced, then the row id; updateSyncState binds in
        // this SQL order, not in the order of its own parameters.
        final String _query = "UPDATE mailboxes SET approval_wait_count =?, last_synced =? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the local id column, unlike the mailbox_id and account_id deletes that follow.
        final String _query = "DELETE FROM mailboxes WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMailboxId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mailboxes WHERE mailbox_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByAccountId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mailboxes WHERE account_id =?";
        return _query;
      }
    };
  }

  // Inserts all given entities and returns one row id per entity, in list order.
  @Override
  public List<Long> insertSyncFolders(final List<MailboxEntity> syncFolders) {
    // Room's check that this blocking call is not being made from within a suspending transaction;
    // it runs before any database work starts.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so if any insert throws, endTransaction rolls back
    // every row already inserted in this call.
    __db.beginTransaction();
    try {
      // A row skipped by INSERT OR IGNORE yields -1 in its place. For three entities where only
      // the second conflicts, the result has the shape [a, -1, b], where a and b are the new row
      // ids.
      final List<Long> _result = __insertionAdapterOfMailboxEntity.insertAndReturnIdsList(syncFolders);
      // Marking success before endTransaction is what makes the transaction commit; an exception
      // thrown earlier skips this line, and the work is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction on every path; when success was never marked, this rolls the changes
      // back.
      __db.endTransaction();
    }
  }

  // Deletes the row whose local id equals syncFolderId and returns the number of rows removed, 0
  // when no row has that id.
  @Override
  public int deleteSyncFolderById(final long syncFolderId) {
    __db.assertNotSuspendingTransaction();
    // The statement comes from the shared pool and is handed back in the finally block even when
    // execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, syncFolderId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows the statement changed, which becomes the return
      // value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Sets last_synced on the row whose local id column equals mailboxId; the value is matched
  // against id, not mailbox_id. Returns the number of rows changed.
  @Override
  public int updateLastSynced(final long mailboxId, final long lastSynced) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetLastSynced.acquire();
    int _argIndex = 1;
    // Binding follows the SQL: the timestamp goes in slot 1 and the row id in slot 2, the reverse
    // of the method's parameter order.
    _stmt.bindLong(_argIndex, lastSynced);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mailboxId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetLastSynced.release(_stmt);
    }
  }

  // Stores unreadCount in unread_count for the row with id equal to mailboxId; msg_count is left
  // as it was. Returns rows changed, 0 when no such row exists.
  @Override
  public int updateItemCount(final long mailboxId, final long unreadCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetUnreadCount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, unreadCount);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mailboxId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetUnreadCount.release(_stmt);
    }
  }

  // Returns a short summary of every mailbox row for one account. The query has no ORDER BY, so
  // the list comes back in whatever order the database yields.
  @Override
  public List<MailboxInfo> getAccountSyncs(final long accountId) {
    final String _sql = "SELECT id, mailbox_id, type, abs_display_name, unread_count FROM mailboxes WHERE account_id=?";
    // The second argument is the number of bind slots; acquire may return a pooled query object,
    // which release in the finally block hands back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor into memory and without a cancellation signal; this method
    // owns the cursor and closes it in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a missing column throws here rather
      // than on each row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMailboxId = CursorUtil.getColumnIndexOrThrow(_cursor, "mailbox_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAbsoluteDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "abs_display_name");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      // Sized from the row count so the list need not grow; an account with no rows yields an
      // empty list, never null.
      final List<MailboxInfo> _result = new ArrayList<MailboxInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MailboxInfo _item;
        _item = new MailboxInfo();
        final long _tmpMailboxId;
        // The local id column feeds setMailboxId and the mailbox_id column feeds setUid, so
        // MailboxInfo's setter names do not match the column names.
        _tmpMailboxId = _cursor.getLong(_cursorIndexOfId);
        _item.setMailboxId(_tmpMailboxId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfMailboxId);
        _item.setUid(_tmpUid);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        // Decoded with fromDbValue, the counterpart of the toDbValue call used by both write
        // adapters.
        _item.setMailboxType(MailboxTypeConverter.fromDbValue(_tmp));
        final String _tmpName;
        // MailboxInfo's name is the absolute display name; the plain display_name column is not
        // selected.
        _tmpName = _cursor.getString(_cursorIndexOfAbsoluteDisplayName);
        _item.setName(_tmpName);
        final long _tmpCount;
        _tmpCount = _cursor.getLong(_cursorIndexOfUnreadCount);
        _item.setCount(_tmpCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed and pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes the row whose id matches the entity's id and returns how many rows were removed, 0 if
  // none matched; no other field of the entity is used.
  @Override
  public int deleteSyncFolder(final MailboxEntity mailboxEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int total = __deletionAdapterOfMailboxEntity.handle(mailboxEntity) + 0;
      __db.setTransactionSuccessful();
      return total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MailboxEntity getSyncFolder(final long accountId, final int mailboxType) {
    // Selects every column explicitly. There is no ORDER BY or LIMIT, so when several rows share
    // this account and type, the database decides which one comes first.
    final String _sql = "SELECT `mailboxes`.`id` AS `id`, `mailboxes`.`account_id` AS `account_id`, `mailboxes`.`mailbox_id` AS `mailbox_id`, `mailboxes`.`type` AS `type`, `mailboxes`.`display_name` AS `display_name`, `mailboxes`.`abs_display_name` AS `abs_display_name`, `mailboxes`.`msg_count` AS `msg_count`, `mailboxes`.`unread_count` AS `unread_count`, `mailboxes`.`approval_wait_count` AS `approval_wait_count`, `mailboxes`.`order_no` AS `order_no`, `mailboxes`.`parent_id` AS `parent_id`, `mailboxes`.`root_type` AS `root_type`, `mailboxes`.`last_synced` AS `last_synced` FROM mailboxes WHERE account_id =? AND type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    // The type is bound as the raw integer held in the type column, so callers pass the value
    // MailboxTypeConverter.toDbValue produces, not a type object.
    _statement.bindLong(_argIndex, mailboxType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfMailboxId = CursorUtil.getColumnIndexOrThrow(_cursor, "mailbox_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfAbsoluteDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "abs_display_name");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "approval_wait_count");
      final int _cursorIndexOfDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "root_type");
      final int _cursorIndexOfLastSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
      final MailboxEntity _result;
      // Only the first row is mapped, and any further matches are ignored; when nothing matches,
      // the else branch returns null.
      if(_cursor.moveToFirst()) {
        _result = new MailboxEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfMailboxId);
        _result.setMailboxId(_tmpRemoteId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _result.setType(MailboxTypeConverter.fromDbValue(_tmp));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpName);
        final String _tmpAbsoluteDisplayName;
        _tmpAbsoluteDisplayName = _cursor.getString(_cursorIndexOfAbsoluteDisplayName);
        _result.setAbsoluteDisplayName(_tmpAbsoluteDisplayName);
        final long _tmpMessageCount;
        _tmpMessageCount = _cursor.getLong(_cursorIndexOfMessageCount);
        _result.setMessageCount(_tmpMessageCount);
        final long _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getLong(_cursorIndexOfUnreadCount);
        _result.setUnreadCount(_tmpUnreadCount);
        final long _tmpTotalCount;
        _tmpTotalCount = _cursor.getLong(_cursorIndexOfTotalCount);
        _result.setApprovalWaitCount(_tmpTotalCount);
        final int _tmpDepth;
        // order_no and both type columns are read with getInt; every other numeric column is read
        // with getLong.
        _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
        _result.setOrderNo(_tmpDepth);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfParentType);
        _result.setRootType(MailboxTypeConverter.fromDbValue(_tmp_1));
        final long _tmpLastSynced;
        _tmpLastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
        _result.setLastSynced(_tmpLastSynced);
      } else {
        // A missing row is reported as null rather than an exception, so callers must check for
        // it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Rewrites all columns of the row with the entity's id and returns rows changed. An entity whose
  // id has no row changes nothing and returns 0; it is not inserted.
  @Override
  public int updateSyncFolder(final MailboxEntity mailboxEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int total = __updateAdapterOfMailboxEntity.handle(mailboxEntity) + 0;
      __db.setTransactionSuccessful();
      return total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   *  return rowId
   */
  @Override
  public long insertSyncFolder(final MailboxEntity mailboxEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // For an entity with id 0, nullif stores NULL in the id column, and the returned value is
      // the row id the database recorded for the new row.
      final long _result = __insertionAdapterOfMailboxEntity.insertAndReturnId(mailboxEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Loads every full mailbox row for one account, unsorted, mapping each the same way as the
  // single-row lookups.
  @Override
  public List<MailboxEntity> getSyncFolders(final long accountId) {
    final String _sql = "SELECT `mailboxes`.`id` AS `id`, `mailboxes`.`account_id` AS `account_id`, `mailboxes`.`mailbox_id` AS `mailbox_id`, `mailboxes`.`type` AS `type`, `mailboxes`.`display_name` AS `display_name`, `mailboxes`.`abs_display_name` AS `abs_display_name`, `mailboxes`.`msg_count` AS `msg_count`, `mailboxes`.`unread_count` AS `unread_count`, `mailboxes`.`approval_wait_count` AS `approval_wait_count`, `mailboxes`.`order_no` AS `order_no`, `mailboxes`.`parent_id` AS `parent_id`, `mailboxes`.`root_type` AS `root_type`, `mailboxes`.`last_synced` AS `last_synced` FROM mailboxes WHERE account_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfMailboxId = CursorUtil.getColumnIndexOrThrow(_cursor, "mailbox_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfAbsoluteDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "abs_display_name");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "approval_wait_count");
      final int _cursorIndexOfDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "root_type");
      final int _cursorIndexOfLastSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
      // An account with no rows gives an empty list.
      final List<MailboxEntity> _result = new ArrayList<MailboxEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MailboxEntity _item;
        _item = new MailboxEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfMailboxId);
        _item.setMailboxId(_tmpRemoteId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _item.setType(MailboxTypeConverter.fromDbValue(_tmp));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpName);
        final String _tmpAbsoluteDisplayName;
        _tmpAbsoluteDisplayName = _cursor.getString(_cursorIndexOfAbsoluteDisplayName);
        _item.setAbsoluteDisplayName(_tmpAbsoluteDisplayName);
        final long _tmpMessageCount;
        _tmpMessageCount = _cursor.getLong(_cursorIndexOfMessageCount);
        _item.setMessageCount(_tmpMessageCount);
        final long _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getLong(_cursorIndexOfUnreadCount);
        _item.setUnreadCount(_tmpUnreadCount);
        final long _tmpTotalCount;
        _tmpTotalCount = _cursor.getLong(_cursorIndexOfTotalCount);
        _item.setApprovalWaitCount(_tmpTotalCount);
        final int _tmpDepth;
        _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
        _item.setOrderNo(_tmpDepth);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfParentType);
        _item.setRootType(MailboxTypeConverter.fromDbValue(_tmp_1));
        final long _tmpLastSynced;
        _tmpLastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
        _item.setLastSynced(_tmpLastSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Like getSyncFolders but limited to rows whose type integer is in the given array; the SQL is
  // assembled on each call because the number of placeholders follows the array length.
  @Override
  public List<MailboxEntity> getSyncFoldersByTypes(final long accountId, final int[] types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    // SELECT * means the columns are located by name below, not by position, so the mapping does
    // not depend on the order of columns in the table.
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM mailboxes WHERE account_id =");
    _stringBuilder.append("?");
    // An empty array produces IN (), which SQLite accepts and which matches nothing, so the result
    // is then an empty list.
    _stringBuilder.append(" AND type IN (");
    // A null array throws NullPointerException here, before any SQL runs.
    final int _inputSize = types.length;
    // Appends one comma-separated ? per element: for types {2, 5} the SQL ends with type IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Slots are the array length plus one for accountId; with {2, 5} that is 3, filled with
    // accountId at 1, 2 at 2 and 5 at 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    // Binding starts at slot 2 and advances once per element, keeping each value aligned with its
    // placeholder.
    for (int _item : types) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfMailboxId = CursorUtil.getColumnIndexOrThrow(_cursor, "mailbox_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfAbsoluteDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "abs_display_name");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "approval_wait_count");
      final int _cursorIndexOfDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "root_type");
      final int _cursorIndexOfLastSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
      final List<MailboxEntity> _result = new ArrayList<MailboxEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MailboxEntity _item_1;
        _item_1 = new MailboxEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item_1.setAccountId(_tmpAccountId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfMailboxId);
        _item_1.setMailboxId(_tmpRemoteId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(MailboxTypeConverter.fromDbValue(_tmp));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfDisplayName);
        _item_1.setDisplayName(_tmpName);
        final String _tmpAbsoluteDisplayName;
        _tmpAbsoluteDisplayName = _cursor.getString(_cursorIndexOfAbsoluteDisplayName);
        _item_1.setAbsoluteDisplayName(_tmpAbsoluteDisplayName);
        final long _tmpMessageCount;
        _tmpMessageCount = _cursor.getLong(_cursorIndexOfMessageCount);
        _item_1.setMessageCount(_tmpMessageCount);
        final long _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getLong(_cursorIndexOfUnreadCount);
        _item_1.setUnreadCount(_tmpUnreadCount);
        final long _tmpTotalCount;
        _tmpTotalCount = _cursor.getLong(_cursorIndexOfTotalCount);
        _item_1.setApprovalWaitCount(_tmpTotalCount);
        final int _tmpDepth;
        _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
        _item_1.setOrderNo(_tmpDepth);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _item_1.setParentId(_tmpParentId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfParentType);
        _item_1.setRootType(MailboxTypeConverter.fromDbValue(_tmp_1));
        final long _tmpLastSynced;
        _tmpLastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
        _item_1.setLastSynced(_tmpLastSynced);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Cursor closed and pooled query released even when mapping fails partway.
      _cursor.close();
      _statement.release();
    }
  }

  // Sets last_synced on every row whose type is in the array. No account filter is applied, so
  // matching rows of every account change. Returns the count of rows changed.
  @Override
  public int updateLastSyncedByTypes(final int[] types, final long lastSynced) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE mailboxes SET last_synced =");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE type in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call rather than drawn from the shared-statement pool, because its text
    // depends on the array length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // lastSynced takes slot 1 and the types fill slots 2 onward; with types {4} and time 1000 the
    // SQL ends in type in (?), with 1000 bound at 1 and 4 at 2.
    _stmt.bindLong(_argIndex, lastSynced);
    _argIndex = 2;
    for (int _item : types) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The transaction starts only after all binding is done, so a failure while building or
    // binding never opens one.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the approval-wait count and the sync time of the row with local id syncFolderId in a
  // single statement, returning rows changed.
  @Override
  public int updateSyncState(final long syncFolderId, final long lastSynced, final long approvalWaitCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetApprovalWait.acquire();
    int _argIndex = 1;
    // Binding follows the SQL order, count then time then id: the reverse of the method's first
    // and third parameters.
    _stmt.bindLong(_argIndex, approvalWaitCount);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, lastSynced);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, syncFolderId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetApprovalWait.release(_stmt);
    }
  }

  // Returns only local id, mailbox_id and type for each row of the account, for callers that need
  // no names or counts.
  @Override
  public List<MailboxState> getMailboxes(final long accountId) {
    final String _sql = "SELECT id, mailbox_id, type FROM mailboxes WHERE account_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMailboxId = CursorUtil.getColumnIndexOrThrow(_cursor, "mailbox_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<MailboxState> _result = new ArrayList<MailboxState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MailboxState _item;
        _item = new MailboxState();
        final long _tmpMailboxId;
        // id goes into setMailboxId and mailbox_id into setLastUid, so the mailbox id of each
        // MailboxState is the local row id.
        _tmpMailboxId = _cursor.getLong(_cursorIndexOfId);
        _item.setMailboxId(_tmpMailboxId);
        final long _tmpLastUid;
        _tmpLastUid = _cursor.getLong(_cursorIndexOfMailboxId);
        _item.setLastUid(_tmpLastUid);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _item.setMailboxType(MailboxTypeConverter.fromDbValue(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one full row by its local id, the kind of value insertSyncFolder returns, and returns
  // null when no row has it.
  @Override
  public MailboxEntity getSyncFolderByRowId(final long syncFolderId) {
    final String _sql = "SELECT `mailboxes`.`id` AS `id`, `mailboxes`.`account_id` AS `account_id`, `mailboxes`.`mailbox_id` AS `mailbox_id`, `mailboxes`.`type` AS `type`, `mailboxes`.`display_name` AS `display_name`, `mailboxes`.`abs_display_name` AS `abs_display_name`, `mailboxes`.`msg_count` AS `msg_count`, `mailboxes`.`unread_count` AS `unread_count`, `mailboxes`.`approval_wait_count` AS `approval_wait_count`, `mailboxes`.`order_no` AS `order_no`, `mailboxes`.`parent_id` AS `parent_id`, `mailboxes`.`root_type` AS `root_type`, `mailboxes`.`last_synced` AS `last_synced` FROM mailboxes WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, syncFolderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfMailboxId = CursorUtil.getColumnIndexOrThrow(_cursor, "mailbox_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfAbsoluteDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "abs_display_name");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "approval_wait_count");
      final int _cursorIndexOfDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "root_type");
      final int _cursorIndexOfLastSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
      final MailboxEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new MailboxEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfMailboxId);
        _result.setMailboxId(_tmpRemoteId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _result.setType(MailboxTypeConverter.fromDbValue(_tmp));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpName);
        final String _tmpAbsoluteDisplayName;
        _tmpAbsoluteDisplayName = _cursor.getString(_cursorIndexOfAbsoluteDisplayName);
        _result.setAbsoluteDisplayName(_tmpAbsoluteDisplayName);
        final long _tmpMessageCount;
        _tmpMessageCount = _cursor.getLong(_cursorIndexOfMessageCount);
        _result.setMessageCount(_tmpMessageCount);
        final long _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getLong(_cursorIndexOfUnreadCount);
        _result.setUnreadCount(_tmpUnreadCount);
        final long _tmpTotalCount;
        _tmpTotalCount = _cursor.getLong(_cursorIndexOfTotalCount);
        _result.setApprovalWaitCount(_tmpTotalCount);
        final int _tmpDepth;
        _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
        _result.setOrderNo(_tmpDepth);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfParentType);
        _result.setRootType(MailboxTypeConverter.fromDbValue(_tmp_1));
        final long _tmpLastSynced;
        _tmpLastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
        _result.setLastSynced(_tmpLastSynced);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the row of an account whose mailbox_id column equals the argument. If several match,
  // only the first returned is mapped; if none do, the result is null.
  @Override
  public MailboxEntity getSyncFolderByMailbox(final long accountId, final long mailboxId) {
    final String _sql = "SELECT `mailboxes`.`id` AS `id`, `mailboxes`.`account_id` AS `account_id`, `mailboxes`.`mailbox_id` AS `mailbox_id`, `mailboxes`.`type` AS `type`, `mailboxes`.`display_name` AS `display_name`, `mailboxes`.`abs_display_name` AS `abs_display_name`, `mailboxes`.`msg_count` AS `msg_count`, `mailboxes`.`unread_count` AS `unread_count`, `mailboxes`.`approval_wait_count` AS `approval_wait_count`, `mailboxes`.`order_no` AS `order_no`, `mailboxes`.`parent_id` AS `parent_id`, `mailboxes`.`root_type` AS `root_type`, `mailboxes`.`last_synced` AS `last_synced` FROM mailboxes WHERE account_id =? AND mailbox_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mailboxId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfMailboxId = CursorUtil.getColumnIndexOrThrow(_cursor, "mailbox_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfAbsoluteDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "abs_display_name");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "approval_wait_count");
      final int _cursorIndexOfDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "root_type");
      final int _cursorIndexOfLastSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
      final MailboxEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new MailboxEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfMailboxId);
        _result.setMailboxId(_tmpRemoteId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _result.setType(MailboxTypeConverter.fromDbValue(_tmp));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpName);
        final String _tmpAbsoluteDisplayName;
        _tmpAbsoluteDisplayName = _cursor.getString(_cursorIndexOfAbsoluteDisplayName);
        _result.setAbsoluteDisplayName(_tmpAbsoluteDisplayName);
        final long _tmpMessageCount;
        _tmpMessageCount = _cursor.getLong(_cursorIndexOfMessageCount);
        _result.setMessageCount(_tmpMessageCount);
        final long _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getLong(_cursorIndexOfUnreadCount);
        _result.setUnreadCount(_tmpUnreadCount);
        final long _tmpTotalCount;
        _tmpTotalCount = _cursor.getLong(_cursorIndexOfTotalCount);
        _result.setApprovalWaitCount(_tmpTotalCount);
        final int _tmpDepth;
        _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
        _result.setOrderNo(_tmpDepth);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfParentType);
        _result.setRootType(MailboxTypeConverter.fromDbValue(_tmp_1));
        final long _tmpLastSynced;
        _tmpLastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
        _result.setLastSynced(_tmpLastSynced);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
