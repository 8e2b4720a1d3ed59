/*
 * Keeps rows of the contact_dirty_sync table in step with ContactDirtySyncEntity objects on a Room
 * database. The constructor prepares reusable insert, update and delete statements, and each
 * public method binds its arguments, runs one statement and maps any result rows back to entities.
 * Writes run inside a transaction on the shared database and commit only when the statement
 * finishes without throwing. Flag and type fields are stored as integers through SyncFlagConverter
 * and ContactTypeConverter, so int arguments passed straight into a query must already be in that
 * stored form. findById and deleteByIds match on contact_row_id, not on the id key.
 */
package app.contacts5;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import converter.ContactTypeConverter;
import converter.SyncFlagConverter;
import entity.ContactDirtySyncEntity;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人变更同步队列（contact_dirty_sync 表）的 DAO 实现，提供增删改查操作。
 */
public final class ContactDirtySyncDao implements ContactGroupDao {

    /**
     * Every adapter and shared statement is built on the one database passed here; Room compiles
     * each SQL string when it is first used and then reuses it.
     */
    public ContactDirtySyncDao(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<ContactDirtySyncEntity>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row that breaks a uniqueness or key constraint instead of
                // throwing, and nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is
                // 0 does not store 0 as its key.
                return "INSERT OR IGNORE INTO `contact_dirty_sync` (`id`,`account_id`,`sync_flag`,`contact_row_id`,`contact_id`,`folder_id`,`type`,`retry_count`,`data_1`,`data_2`,`data_3`,`data_4`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                                                  final ContactDirtySyncEntity entity) {
                // Positions 1 to 12 follow the column order in createQuery; moving a column on one
                // side without the other puts every later value into the wrong column.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAccountId());
                // The flag and the type are written as the integers the converters return;
                // findById and findByFlag turn them back with fromValue and toContactType, so both
                // directions must agree.
                statement.bindLong(3, SyncFlagConverter.toValue(entity.getSyncFlag()));
                statement.bindLong(4, entity.getContactRowId());
                statement.bindLong(5, entity.getContactId());
                statement.bindLong(6, entity.getFolderId());
                statement.bindLong(7, ContactTypeConverter.fromContactType(entity.getType()));
                statement.bindLong(8, entity.getRetryCount());
                // Each nullable text column is bound as SQL NULL when the getter returns null, and
                // getString on read gives null back, so null survives a round trip.
                if (entity.getData1() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getData1());
                }
                if (entity.getData2() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getData2());
                }
                if (entity.getData3() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getData3());
                }
                if (entity.getData4() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getData4());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ContactDirtySyncEntity>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches only the id key, so the entity's other fields play no part.
                return "DELETE FROM `contact_dirty_sync` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                                                  final ContactDirtySyncEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ContactDirtySyncEntity>(__db) {
            @Override
            public String createQuery() {
                // id is both set and matched from the same getter, so the key never changes; OR
                // ABORT makes a constraint conflict throw and undo this statement.
                return "UPDATE OR ABORT `contact_dirty_sync` SET `id` = ?,`account_id` = ?,`sync_flag` = ?,`contact_row_id` = ?,`contact_id` = ?,`folder_id` = ?,`type` = ?,`retry_count` = ?,`data_1` = ?,`data_2` = ?,`data_3` = ?,`data_4` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                                                  final ContactDirtySyncEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAccountId());
                statement.bindLong(3, SyncFlagConverter.toValue(entity.getSyncFlag()));
                statement.bindLong(4, entity.getContactRowId());
                statement.bindLong(5, entity.getContactId());
                statement.bindLong(6, entity.getFolderId());
                statement.bindLong(7, ContactTypeConverter.fromContactType(entity.getType()));
                statement.bindLong(8, entity.getRetryCount());
                if (entity.getData1() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getData1());
                }
                if (entity.getData2() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getData2());
                }
                if (entity.getData3() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getData3());
                }
                if (entity.getData4() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getData4());
                }
                // The thirteenth parameter feeds the WHERE clause; left unbound it would be NULL
                // in SQLite, and id = NULL matches no row.
                statement.bindLong(13, entity.getId());
            }
        };
        this.deleteByContactRowIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM contact_dirty_sync WHERE contact_row_id =?";
                return _query;
            }
        };
        this.deleteByAccountIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM contact_dirty_sync WHERE account_id =?";
                return _query;
            }
        };
        this.deleteByAccountAndTypeStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Used by deleteByType, which binds the account id at position 1 and the type at
                // position 2.
                final String _query = "DELETE FROM contact_dirty_sync WHERE account_id =? AND type =?";
                return _query;
            }
        };
    }

    private final RoomDatabase database;

    private final EntityInsertionAdapter<ContactDirtySyncEntity> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<ContactDirtySyncEntity> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<ContactDirtySyncEntity> updateAdapter;

    private final SharedSQLiteStatement deleteByContactRowIdStatement;

    private final SharedSQLiteStatement deleteByAccountIdStatement;

    private final SharedSQLiteStatement deleteByAccountAndTypeStatement;

    @Override
    public long insert(final ContactDirtySyncEntity entity) {
        // Room's guard that throws if this blocking call runs inside a suspending transaction; it
        // runs before any transaction is opened.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // The try/finally makes endTransaction() run even when the write throws. The setTransactionSuccessful() call is reached only
        // on success.
        try {
            // insertAndReturnId gives the new row id, or -1 when OR IGNORE skipped the row, so a
            // conflict shows up as -1 rather than as an exception.
            final long _result = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(final ContactDirtySyncEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int _total = 0;
            // handle returns the number of rows changed: 1 when a row has this id, 0 when none
            // does, which reaches the caller as 0 rather than as an error.
            _total += updateAdapter.handle(entity);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteByIds(final long[] contactRowIds) {
        database.assertNotSuspendingTransaction();
        // The IN list is built at call time because its length depends on the array, e.g. three
        // ids give IN (?,?,?) bound at positions 1, 2 and 3.
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // The match is on contact_row_id, so the array holds contact row ids; an empty array
        // yields IN (), which SQLite accepts and which matches nothing, so 0 is returned.
        _stringBuilder.append("DELETE FROM contact_dirty_sync WHERE contact_row_id IN (");
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, contactRowIds.length);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : contactRowIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // The statement is built and bound before beginTransaction() is called. Only its execution sits inside
        // the try block.
        database.beginTransaction();
        try {
            // Counts every row removed; a contact row id with several rows in the table removes
            // all of them.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public ContactDirtySyncEntity findById(final long rowId) {
        // The WHERE clause matches contact_row_id, not the id key; the aliases make the cursor's
        // column names equal the entity's column names.
        final String _sql = "SELECT `contact_dirty_sync`.`id` AS `id`, `contact_dirty_sync`.`account_id` AS `account_id`, `contact_dirty_sync`.`sync_flag` AS `sync_flag`, `contact_dirty_sync`.`contact_row_id` AS `contact_row_id`, `contact_dirty_sync`.`contact_id` AS `contact_id`, `contact_dirty_sync`.`folder_id` AS `folder_id`, `contact_dirty_sync`.`type` AS `type`, `contact_dirty_sync`.`retry_count` AS `retry_count`, `contact_dirty_sync`.`data_1` AS `data_1`, `contact_dirty_sync`.`data_2` AS `data_2`, `contact_dirty_sync`.`data_3` AS `data_3`, `contact_dirty_sync`.`data_4` AS `data_4` FROM contact_dirty_sync WHERE contact_row_id =?";
        // Pooled query object with one argument slot; it must be handed back through release(),
        // which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, rowId);
        database.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indices are looked up once by name before any row is read; a missing column throws
            // IllegalArgumentException here.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfSyncFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sync_flag");
            final int _cursorIndexOfContactRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_row_id");
            final int _cursorIndexOfContactId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            final int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfRetryCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
            final int _cursorIndexOfData1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data_1");
            final int _cursorIndexOfData2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data_2");
            final int _cursorIndexOfData3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data_3");
            final int _cursorIndexOfData4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data_4");
            final ContactDirtySyncEntity _result;
            // Only the first row is mapped, so if several rows share this contact row id the rest
            // are ignored; no match returns null.
            if (_cursor.moveToFirst()) {
                _result = new ContactDirtySyncEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _result.setSyncFlag(SyncFlagConverter.fromValue(_cursor.getInt(_cursorIndexOfSyncFlag)));
                _result.setContactRowId(_cursor.getLong(_cursorIndexOfContactRowId));
                _result.setContactId(_cursor.getLong(_cursorIndexOfContactId));
                _result.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _result.setType(ContactTypeConverter.toContactType(_cursor.getInt(_cursorIndexOfType)));
                _result.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
                _result.setData1(_cursor.getString(_cursorIndexOfData1));
                _result.setData2(_cursor.getString(_cursorIndexOfData2));
                _result.setData3(_cursor.getString(_cursorIndexOfData3));
                _result.setData4(_cursor.getString(_cursorIndexOfData4));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and release() is called on every path, including when a read or
            // converter throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ContactDirtySyncEntity> findByFlag(final long accountId, final int syncFlag) {
        final String _sql = "SELECT `contact_dirty_sync`.`id` AS `id`, `contact_dirty_sync`.`account_id` AS `account_id`, `contact_dirty_sync`.`sync_flag` AS `sync_flag`, `contact_dirty_sync`.`contact_row_id` AS `contact_row_id`, `contact_dirty_sync`.`contact_id` AS `contact_id`, `contact_dirty_sync`.`folder_id` AS `folder_id`, `contact_dirty_sync`.`type` AS `type`, `contact_dirty_sync`.`retry_count` AS `retry_count`, `contact_dirty_sync`.`data_1` AS `data_1`, `contact_dirty_sync`.`data_2` AS `data_2`, `contact_dirty_sync`.`data_3` AS `data_3`, `contact_dirty_sync`.`data_4` AS `data_4` FROM contact_dirty_sync WHERE account_id =? AND sync_flag =?";
        // Two argument slots, one for account_id and one for sync_flag.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        _argIndex = 2;
        // syncFlag is bound as given and compared with the stored integer, so it must be the value
        // SyncFlagConverter.toValue would produce for the wanted flag.
        _statement.bindLong(_argIndex, syncFlag);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfSyncFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sync_flag");
            final int _cursorIndexOfContactRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_row_id");
            final int _cursorIndexOfContactId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            final int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfRetryCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
            final int _cursorIndexOfData1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data_1");
            final int _cursorIndexOfData2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data_2");
            final int _cursorIndexOfData3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data_3");
            final int _cursorIndexOfData4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data_4");
            // Sized from getCount so the list never grows; with no matching rows the loop never
            // runs and an empty list, not null, is returned.
            final List<ContactDirtySyncEntity> _result = new ArrayList<ContactDirtySyncEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext maps every row, the first
            // included.
            while (_cursor.moveToNext()) {
                final ContactDirtySyncEntity _item;
                _item = new ContactDirtySyncEntity();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _item.setSyncFlag(SyncFlagConverter.fromValue(_cursor.getInt(_cursorIndexOfSyncFlag)));
                _item.setContactRowId(_cursor.getLong(_cursorIndexOfContactRowId));
                _item.setContactId(_cursor.getLong(_cursorIndexOfContactId));
                _item.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _item.setType(ContactTypeConverter.toContactType(_cursor.getInt(_cursorIndexOfType)));
                _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
                _item.setData1(_cursor.getString(_cursorIndexOfData1));
                _item.setData2(_cursor.getString(_cursorIndexOfData2));
                _item.setData3(_cursor.getString(_cursorIndexOfData3));
                _item.setData4(_cursor.getString(_cursorIndexOfData4));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteByType(final long accountId, final int type) {
        database.assertNotSuspendingTransaction();
        // Acquires the shared compiled statement; it is released in finally after endTransaction,
        // so it goes back for reuse even if execution throws.
        final SupportSQLiteStatement _stmt = deleteByAccountAndTypeStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, accountId);
        _argIndex = 2;
        // type is compared with the stored integer, so it must be what
        // ContactTypeConverter.fromContactType returns for the wanted type.
        _stmt.bindLong(_argIndex, type);
        database.beginTransaction();
        try {
            // Only rows matching both account and type are removed and counted; rows of other
            // types for the same account remain.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteByAccountAndTypeStatement.release(_stmt);
        }
    }
}
