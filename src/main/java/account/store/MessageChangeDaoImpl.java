/*
 * Stores per-message change records in the message_changes table and reads them back as
 * MessageChangeEntity objects. The constructor builds three adapters, each pairing an SQL string
 * with a bind method that maps entity getters to numbered placeholders: an insert, a delete by id
 * and an update by id. The public methods either run these adapters or build their own queries
 * against the shared RoomDatabase. Writes run between beginTransaction and endTransaction, so a
 * failure part way leaves none of the batch committed. Reads map each cursor row, column by
 * column, into a new entity, and every method calls assertNotSuspendingTransaction before it
 * queries or opens a transaction.
 */
package account.store;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;
import androidx.room.RoomDatabase;

import app.mail.model.MessageChangeEntity;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageRecordDao over one RoomDatabase. The adapters and statements are created once
 * per instance in the constructor and shared by all of its methods, so a call only adds its own
 * bound arguments.
 */
@SuppressWarnings("unchecked")
public final class MessageChangeDaoImpl implements MessageRecordDao {
    /**
     * The database that all adapters and queries run against. It also owns the transactions opened
     * by the write methods.
     */
    private final RoomDatabase database;

    /**
     * Inserts whole entities with INSERT OR ABORT, so a constraint conflict throws instead of
     * silently replacing or skipping the row.
     */
    private final EntityInsertionAdapter<MessageChangeEntity> insertAdapter;

    /**
     * Deletes by id only. All other fields of the passed entity are ignored, so a stale copy still
     * deletes the current row with that id.
     */
    private final EntityDeletionOrUpdateAdapter<MessageChangeEntity> deleteAdapter;

    /**
     * Rewrites every column of the row whose id equals the entity's id. The id is bound both as
     * the new value and as the WHERE key, so the key itself never changes.
     */
    private final EntityDeletionOrUpdateAdapter<MessageChangeEntity> updateAdapter;

    /**
     * Holds a delete that removes all change rows of one account; its single placeholder takes the
     * account id.
     */
    private final SharedSQLiteStatement deleteByAccountStatement;

    /**
     * Holds a delete narrowed to one message of one account, with the account id at position 1 and
     * the message id at position 2.
     */
    private final SharedSQLiteStatement deleteByAccountAndMessageStatement;

    public MessageChangeDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<MessageChangeEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id was never set
                // reaches the table with a NULL key and the table definition decides the stored
                // id. A nonzero id is inserted as given. The column `delete` is backquoted because
                // DELETE is an SQL keyword and would not parse otherwise.
                return "INSERT OR ABORT INTO `message_changes` (`id`,`account_id`,`mailbox_id`,`message_id`,`origin_flag`,`old_message_flag`,`new_message_flag`,`old_is_starred`,`new_is_starred`,`old_is_pinned`,`new_is_pinned`,`old_mailbox_id`,`new_mailbox_id`,`delete`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final MessageChangeEntity entity) {
                // Placeholder positions must follow the column list in createQuery exactly, from 1
                // for id to 14 for delete. Reordering either side would store values in the wrong
                // columns without any error.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAccountId());
                statement.bindLong(3, entity.getRemoteMailboxId());
                statement.bindLong(4, entity.getMessageId());
                // The three flag strings may be null. A null value is bound with bindNull, so
                // bindString only ever receives a real string, and the NULL reads back as null in
                // the load methods.
                if (entity.getOriginFlag() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, entity.getOriginFlag());
                }
                if (entity.getOldMessageFlag() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, entity.getOldMessageFlag());
                }
                if (entity.getNewMessageFlag() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, entity.getNewMessageFlag());
                }
                // Booleans are stored as 1 or 0. The load methods treat any non-zero value as
                // true, so this encoding round-trips.
                statement.bindLong(8, entity.getOldIsStarred() ? 1L : 0L);
                statement.bindLong(9, entity.getNewIsStarred() ? 1L : 0L);
                statement.bindLong(10, entity.getOldIsPinned() ? 1L : 0L);
                statement.bindLong(11, entity.getNewIsPinned() ? 1L : 0L);
                // The mailbox ids are primitive longs and are always bound; there is no null case
                // for them.
                statement.bindLong(12, entity.getOldMailboxId());
                statement.bindLong(13, entity.getNewMailboxId());
                // The delete marker follows the same 1 or 0 encoding as the other boolean columns.
                statement.bindLong(14, entity.isDelete() ? 1L : 0L);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<MessageChangeEntity>(database) {
            @Override
            public String createQuery() {
                // handle() binds just the id and returns how many rows this statement removed,
                // which is 0 when no row has that id.
                return "DELETE FROM `message_changes` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final MessageChangeEntity entity) {
                // Position 1 is the only placeholder in the DELETE text above.
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MessageChangeEntity>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT throws on a constraint conflict instead of skipping the row. The
                // SET list mirrors the insert's column order, and the 15th placeholder is the
                // WHERE key.
                return "UPDATE OR ABORT `message_changes` SET `id` = ?,`account_id` = ?,`mailbox_id` = ?,`message_id` = ?,`origin_flag` = ?,`old_message_flag` = ?,`new_message_flag` = ?,`old_is_starred` = ?,`new_is_starred` = ?,`old_is_pinned` = ?,`new_is_pinned` = ?,`old_mailbox_id` = ?,`new_mailbox_id` = ?,`delete` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final MessageChangeEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAccountId());
                statement.bindLong(3, entity.getRemoteMailboxId());
                statement.bindLong(4, entity.getMessageId());
                if (entity.getOriginFlag() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, entity.getOriginFlag());
                }
                if (entity.getOldMessageFlag() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, entity.getOldMessageFlag());
                }
                if (entity.getNewMessageFlag() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, entity.getNewMessageFlag());
                }
                statement.bindLong(8, entity.getOldIsStarred() ? 1L : 0L);
                statement.bindLong(9, entity.getNewIsStarred() ? 1L : 0L);
                statement.bindLong(10, entity.getOldIsPinned() ? 1L : 0L);
                statement.bindLong(11, entity.getNewIsPinned() ? 1L : 0L);
                statement.bindLong(12, entity.getOldMailboxId());
                statement.bindLong(13, entity.getNewMailboxId());
                statement.bindLong(14, entity.isDelete() ? 1L : 0L);
                // The WHERE key comes from the same getter as position 1. An entity whose id
                // matches no row therefore updates nothing and adds 0 to the total returned by
                // handleMultiple.
                statement.bindLong(15, entity.getId());
            }
        };
        this.deleteByAccountStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM message_changes WHERE account_id =?";
                return query;
            }
        };
        this.deleteByAccountAndMessageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM message_changes WHERE account_id =? AND message_id =?";
                return query;
            }
        };
    }

    /**
     * If the insert throws, setTransactionSuccessful() is skipped and endTransaction() still runs from the finally block.
     */
    @Override
    public List<Long> insertChanges(final List<MessageChangeEntity> messages) {
        // The check runs before beginTransaction, so a misuse is reported before any transaction
        // is opened.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns one row id per entity, in the order of the input list. An empty list inserts
            // nothing and returns an empty list.
            final List<Long> _result = this.insertAdapter.insertAndReturnIdsList(messages);
            // Marking the transaction successful is what lets endTransaction commit. Without this
            // call all inserts of the batch would be rolled back.
            this.database.setTransactionSuccessful();
            return _result;
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the account's change rows whose message_id is in messageIds. The order is not fixed
     * because the query has no ORDER BY. For accountId 7 and messageIds {3, null, 9}, the SQL ends
     * in IN (?,?,?), four arguments are acquired, and 7, 3, NULL and 9 are bound at positions 1 to
     * 4. The NULL entry matches no row, because message_id IN (NULL) is never true. An empty array
     * produces IN (), which SQLite accepts and which matches nothing, and a null array throws at
     * messageIds.length.
     */
    @Override
    public List<MessageChangeEntity> loadChangesByIds(final long accountId,
            final Long[] messageIds) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append(
                "SELECT ");
        _stringBuilder.append(
                "*");
        _stringBuilder.append(
                " FROM message_changes WHERE account_id =");
        _stringBuilder.append(
                "?");
        _stringBuilder.append(
                " AND message_id IN (");
        // _inputSize sets both the placeholder count and the argument count below. The two must
        // stay equal, or a bind goes out of range.
        final int _inputSize = messageIds.length;
        // one placeholder per message id
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(
                ")");
        final String _sql = _stringBuilder.toString();
        // 1 + _inputSize reserves the account slot plus one slot per id. RoomSQLiteQuery objects
        // come from a shared pool, so every acquire must be matched by the release() in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        // Ids start at position 2 because position 1 holds the account id.
        _argIndex = 2;
        for (final Long _item : messageIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            }
            else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The check comes after binding but before the query opens a cursor.
        this.database.assertNotSuspendingTransaction();
        // No cancellation signal is passed. The cursor stays open until the finally block closes
        // it.
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up once, before the row loop. getColumnIndexOrThrow
            // fails at once if the result lacks an expected column, rather than reading from a
            // wrong index.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "account_id");
            final int _cursorIndexOfMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "mailbox_id");
            final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "message_id");
            final int _cursorIndexOfOriginFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "origin_flag");
            final int _cursorIndexOfOldMessageFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "old_message_flag");
            final int _cursorIndexOfNewMessageFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "new_message_flag");
            final int _cursorIndexOfOldIsStarred = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "old_is_starred");
            final int _cursorIndexOfNewIsStarred = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "new_is_starred");
            final int _cursorIndexOfOldIsPinned = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "old_is_pinned");
            final int _cursorIndexOfNewIsPinned = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "new_is_pinned");
            final int _cursorIndexOfOldMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "old_mailbox_id");
            final int _cursorIndexOfNewMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "new_mailbox_id");
            final int _cursorIndexOfDelete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "delete");
            // Sizing the list to the row count means it does not grow during the loop. An empty
            // result gives an empty list, never null.
            final List<MessageChangeEntity> _result = new ArrayList<MessageChangeEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageChangeEntity _record;
                _record = new MessageChangeEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _record.setId(_tmpId);
                final long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                _record.setAccountId(_tmpAccountId);
                final long _tmpRemoteMailboxId;
                _tmpRemoteMailboxId = _cursor.getLong(_cursorIndexOfMailboxId);
                _record.setRemoteMailboxId(_tmpRemoteMailboxId);
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                _record.setMessageId(_tmpMessageId);
                final String _tmpOriginFlag;
                // getString returns null for SQL NULL, so flags bound with bindNull by the
                // adapters read back as null here.
                _tmpOriginFlag = _cursor.getString(_cursorIndexOfOriginFlag);
                _record.setOriginFlag(_tmpOriginFlag);
                final String _tmpOldMessageFlag;
                _tmpOldMessageFlag = _cursor.getString(_cursorIndexOfOldMessageFlag);
                _record.setOldMessageFlag(_tmpOldMessageFlag);
                final String _tmpNewMessageFlag;
                _tmpNewMessageFlag = _cursor.getString(_cursorIndexOfNewMessageFlag);
                _record.setNewMessageFlag(_tmpNewMessageFlag);
                final boolean _tmpOldIsStarred;
                final int _oldIsStarredValue;
                _oldIsStarredValue = _cursor.getInt(_cursorIndexOfOldIsStarred);
                // Any non-zero integer maps to true. For example, a stored 2 reads as true, and
                // writing the entity back through the update adapter stores 1.
                _tmpOldIsStarred = _oldIsStarredValue != 0;
                _record.setOldIsStarred(_tmpOldIsStarred);
                final boolean _tmpNewIsStarred;
                final int _newIsStarredValue;
                _newIsStarredValue = _cursor.getInt(_cursorIndexOfNewIsStarred);
                _tmpNewIsStarred = _newIsStarredValue != 0;
                _record.setNewIsStarred(_tmpNewIsStarred);
                final boolean _tmpOldIsPinned;
                final int _oldIsPinnedValue;
                _oldIsPinnedValue = _cursor.getInt(_cursorIndexOfOldIsPinned);
                _tmpOldIsPinned = _oldIsPinnedValue != 0;
                _record.setOldIsPinned(_tmpOldIsPinned);
                final boolean _tmpNewIsPinned;
                final int _newIsPinnedValue;
                _newIsPinnedValue = _cursor.getInt(_cursorIndexOfNewIsPinned);
                _tmpNewIsPinned = _newIsPinnedValue != 0;
                _record.setNewIsPinned(_tmpNewIsPinned);
                final long _tmpOldMailboxId;
                _tmpOldMailboxId = _cursor.getLong(_cursorIndexOfOldMailboxId);
                _record.setOldMailboxId(_tmpOldMailboxId);
                final long _tmpNewMailboxId;
                _tmpNewMailboxId = _cursor.getLong(_cursorIndexOfNewMailboxId);
                _record.setNewMailboxId(_tmpNewMailboxId);
                final boolean _tmpDelete;
                final int _deleteValue;
                _deleteValue = _cursor.getInt(_cursorIndexOfDelete);
                _tmpDelete = _deleteValue != 0;
                _record.setDelete(_tmpDelete);
                _result.add(_record);
            }
            return _result;
        }
        finally {
            // Both steps run even when mapping throws. The cursor's resources are freed, and the
            // pooled query goes back for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same mapping as loadChangesByIds, but for every change row of the account, with no message
     * filter.
     */
    @Override
    public List<MessageChangeEntity> loadChanges(long accountId) {
        // Each column is selected with an alias equal to its own name, so the
        // getColumnIndexOrThrow lookups below find it by that name. The statement text is fixed,
        // with a single placeholder for the account.
        final String _sql = "SELECT `message_changes`.`id` AS `id`, `message_changes`.`account_id` AS `account_id`, `message_changes`.`mailbox_id` AS `mailbox_id`, `message_changes`.`message_id` AS `message_id`, `message_changes`.`origin_flag` AS `origin_flag`, `message_changes`.`old_message_flag` AS `old_message_flag`, `message_changes`.`new_message_flag` AS `new_message_flag`, `message_changes`.`old_is_starred` AS `old_is_starred`, `message_changes`.`new_is_starred` AS `new_is_starred`, `message_changes`.`old_is_pinned` AS `old_is_pinned`, `message_changes`.`new_is_pinned` AS `new_is_pinned`, `message_changes`.`old_mailbox_id` AS `old_mailbox_id`, `message_changes`.`new_mailbox_id` AS `new_mailbox_id`, `message_changes`.`delete` AS `delete` FROM message_changes WHERE account_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "account_id");
            final int _cursorIndexOfMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "mailbox_id");
            final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "message_id");
            final int _cursorIndexOfOriginFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "origin_flag");
            final int _cursorIndexOfOldMessageFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "old_message_flag");
            final int _cursorIndexOfNewMessageFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "new_message_flag");
            final int _cursorIndexOfOldIsStarred = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "old_is_starred");
            final int _cursorIndexOfNewIsStarred = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "new_is_starred");
            final int _cursorIndexOfOldIsPinned = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "old_is_pinned");
            final int _cursorIndexOfNewIsPinned = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "new_is_pinned");
            final int _cursorIndexOfOldMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "old_mailbox_id");
            final int _cursorIndexOfNewMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "new_mailbox_id");
            final int _cursorIndexOfDelete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "delete");
            // Sized from the row count; an account with no change rows returns an empty list.
            final List<MessageChangeEntity> _result = new ArrayList<MessageChangeEntity>(_cursor.getCount());
            // Each row becomes a fresh entity. The mapping is the same as in loadChangesByIds,
            // including the non-zero-is-true rule for booleans.
            while (_cursor.moveToNext()) {
                final MessageChangeEntity _item;
                _item = new MessageChangeEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                _item.setAccountId(_tmpAccountId);
                final long _tmpRemoteMailboxId;
                _tmpRemoteMailboxId = _cursor.getLong(_cursorIndexOfMailboxId);
                _item.setRemoteMailboxId(_tmpRemoteMailboxId);
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                _item.setMessageId(_tmpMessageId);
                final String _tmpOriginFlag;
                _tmpOriginFlag = _cursor.getString(_cursorIndexOfOriginFlag);
                _item.setOriginFlag(_tmpOriginFlag);
                final String _tmpOldMessageFlag;
                _tmpOldMessageFlag = _cursor.getString(_cursorIndexOfOldMessageFlag);
                _item.setOldMessageFlag(_tmpOldMessageFlag);
                final String _tmpNewMessageFlag;
                _tmpNewMessageFlag = _cursor.getString(_cursorIndexOfNewMessageFlag);
                _item.setNewMessageFlag(_tmpNewMessageFlag);
                final boolean _tmpOldIsStarred;
                final int _oldIsStarredValue;
                _oldIsStarredValue = _cursor.getInt(_cursorIndexOfOldIsStarred);
                _tmpOldIsStarred = _oldIsStarredValue != 0;
                _item.setOldIsStarred(_tmpOldIsStarred);
                final boolean _tmpNewIsStarred;
                final int _newIsStarredValue;
                _newIsStarredValue = _cursor.getInt(_cursorIndexOfNewIsStarred);
                _tmpNewIsStarred = _newIsStarredValue != 0;
                _item.setNewIsStarred(_tmpNewIsStarred);
                final boolean _tmpOldIsPinned;
                final int _oldIsPinnedValue;
                _oldIsPinnedValue = _cursor.getInt(_cursorIndexOfOldIsPinned);
                _tmpOldIsPinned = _oldIsPinnedValue != 0;
                _item.setOldIsPinned(_tmpOldIsPinned);
                final boolean _tmpNewIsPinned;
                final int _newIsPinnedValue;
                _newIsPinnedValue = _cursor.getInt(_cursorIndexOfNewIsPinned);
                _tmpNewIsPinned = _newIsPinnedValue != 0;
                _item.setNewIsPinned(_tmpNewIsPinned);
                final long _tmpOldMailboxId;
                _tmpOldMailboxId = _cursor.getLong(_cursorIndexOfOldMailboxId);
                _item.setOldMailboxId(_tmpOldMailboxId);
                final long _tmpNewMailboxId;
                _tmpNewMailboxId = _cursor.getLong(_cursorIndexOfNewMailboxId);
                _item.setNewMailboxId(_tmpNewMailboxId);
                final boolean _tmpDelete;
                final int _deleteValue;
                _deleteValue = _cursor.getInt(_cursorIndexOfDelete);
                _tmpDelete = _deleteValue != 0;
                _item.setDelete(_tmpDelete);
                _result.add(_item);
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the row with the entity's id inside its own transaction and returns the count from
     * handle(), which is 0 when the id is absent.
     */
    @Override
    public int deleteChange(MessageChangeEntity messageChange) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final int _total = this.deleteAdapter.handle(messageChange);
            this.database.setTransactionSuccessful();
            return _total;
        }
        finally {
            // Runs even if handle() throws. Because the success mark was not reached in that case,
            // the delete is rolled back.
            this.database.endTransaction();
        }
    }

    /**
     * Removes the account's change rows whose message_id is in
     * messageIds and returns the result of executeUpdateDelete(). Empty, null-array and null-element cases behave as
     * in loadChangesByIds.
     */
    @Override
    public int deleteChanges(long accountId, Long[] messageIds) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append(
                "DELETE FROM message_changes WHERE account_id =");
        _stringBuilder.append(
                "?");
        _stringBuilder.append(
                " AND message_id IN (");
        // As in the read path, the placeholder count and the bound argument count must match. The
        // account id goes at position 1 and the ids from position 2 onward.
        final int _inputSize = messageIds.length;
        // one placeholder per message id
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(
                ")");
        final String _sql = _stringBuilder.toString();
        // The statement is built and fully bound before beginTransaction() is called. The try/finally that
        // reaches endTransaction() therefore starts only after binding succeeded.
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        // The account id always occupies position 1, ahead of any message ids.
        _stmt.bindLong(_argIndex, accountId);
        _argIndex = 2;
        for (final Long _item : messageIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            }
            else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed. For accountId 7 and {3, 9},
            // where message 3 has two change rows and message 9 has none, the result is 2.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Applies all updates in one transaction and returns the sum of rows changed. For a list of
     * three entities where one id has no row, the result is 2. If any single update throws, for
     * example on an OR ABORT conflict, none of the batch is committed.
     */
    @Override
    public int updateChanges(final List<MessageChangeEntity> messages) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple binds and runs the update statement once per entity in list order,
            // adding up the per-row counts.
            final int _total = this.updateAdapter.handleMultiple(messages);
            this.database.setTransactionSuccessful();
            return _total;
        }
        finally {
            this.database.endTransaction();
        }
    }
}
