/*
 * Maps CalendarFolderEntity objects to and from the nineteen columns of the calendar_folders table
 * through a Room database. Whole-entity writes go through three adapters built once in the
 * constructor. A narrower write of the sync bookkeeping columns goes through a shared prepared
 * statement. Each read takes a pooled query, walks a cursor and fills new entities through their
 * setters. Booleans cross the boundary as 1 or 0, and the privilege as an int made and read by
 * PrivilegeConverter. Six query methods do the reading, and the one-line methods at the end
 * forward to five of them, so changing a query changes every method that forwards to it.
 */
package app.contacts5;

import converter.PrivilegeConverter;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import entity.CalendarFolderEntity;

/**
 * Data access for the calendar_folders table behind CalendarDao. Writes map entity fields to
 * columns by fixed bind position. Reads map them by alias name. A schema change therefore has to
 * touch the insert and update bind lists, every SELECT string and every read block together. Each
 * write sits between beginTransaction() and endTransaction(). The endTransaction() call is in a finally, and setTransactionSuccessful() is reached only after the
 * statement returns normally.
 */
public final class CalendarFolderStore implements CalendarDao {
    /**
     * Room compiles this from createQuery() and rebinds it on each call. insert() is its only user
     * here, and it gets back the new rowid, or -1 when INSERT OR IGNORE skipped the row.
     */
    private final androidx.room.EntityInsertionAdapter<CalendarFolderEntity> __insertAdapterOfCalendarFolderEntity;
    /**
     * Binds only the entity's id, so delete() removes rows by id alone and ignores every other
     * field of the entity passed in.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<CalendarFolderEntity> __deleteAdapterOfCalendarFolderEntity;
    /**
     * Rewrites all nineteen columns of the row whose id equals the entity's id; update() is its
     * only user here.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<CalendarFolderEntity> __updateAdapterOfCalendarFolderEntity;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByCalId;
    /**
     * Holds the UPDATE of five sync columns keyed by cal_id. The bind positions used in
     * saveSyncInfo() follow the column order in its query string, so the two must change together.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateSyncState;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateSyncEnabled;

    /**
     * Takes the database that every adapter and statement will run against. Nothing is queried
     * here: each anonymous class only supplies its SQL text through createQuery() and, for the
     * entity adapters, a bind() that copies entity fields to numbered positions.
     */
    public CalendarFolderStore(androidx.room.RoomDatabase __db) {
        // Assigned first, so the field is set before any method can run. The adapters below
        // receive the same instance through the constructor argument, not through this field.
        this.__db = __db;
        // Room calls bind() on each insertAndReturnId() to fill the nineteen placeholders of the
        // query below before executing it.
        this.__insertAdapterOfCalendarFolderEntity = new androidx.room.EntityInsertionAdapter<CalendarFolderEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list and the nineteen placeholders line up one to one with bind
                // positions 1 to 19 below. nullif(?, 0) turns an id of 0 into NULL, so an entity
                // with id 0 goes in without an explicit id (for an INTEGER PRIMARY KEY, SQLite
                // then assigns the next rowid), while an id of 5 is written as 5. OR IGNORE makes
                // a constraint conflict skip the row instead of throwing.
                return "INSERT OR IGNORE INTO `calendar_folders` (`id`,`account_id`,`cal_id`,`display_name`,`color`,`dav_color`,`dav_order`,`is_shared`,`is_visible`,`is_sync_enabled`,`reference_uri`,`ctag`,`sync_token`,`sync_token_request`,`is_sync_collection_supported`,`is_default_alarm_enabled`,`last_synced`,`last_event_synced`,`privilege`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, CalendarFolderEntity entity) {
                // Bound as a plain long even when it is 0; the nullif in the query string is what
                // turns that 0 into NULL, not this Java code.
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getAccountId());
                stmt.bindLong(3, entity.getCalId());
                // bindString on an Android statement rejects a null argument, so each nullable
                // text field chooses between bindNull and bindString.
                if (entity.getDisplayName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getDisplayName());
                }
                if (entity.getColor() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getColor());
                }
                if (entity.getDavColor() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getDavColor());
                }
                // Stored with bindLong and read back by every reader with getInt. It is also the
                // leading sort key in findByAccount() and findVisibleByAccount(), and the second
                // key in findAll().
                stmt.bindLong(7, entity.getDavOrder());
                // Booleans are stored as 1 or 0. The readers turn 0 into false and any other int
                // into true, so a value written here reads back unchanged.
                final int _tmp = entity.isShared() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                final int _tmp_1 = entity.isVisible() ? 1 : 0;
                stmt.bindLong(9, _tmp_1);
                // is_sync_enabled is written as exactly 1 or 0, which lets findVisibleByAccount()
                // filter with is_sync_enabled =1. An entity with isSyncEnabled() true shows up in
                // that query's result, and one with false does not.
                final int _tmp_2 = entity.isSyncEnabled() ? 1 : 0;
                stmt.bindLong(10, _tmp_2);
                // reference_uri is the column findByUri() matches with =, so a later lookup must
                // pass exactly the string stored here. A NULL stored here can never be found by
                // that method.
                if (entity.getReferenceUri() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getReferenceUri());
                }
                // ctag, sync_token and sync_token_request are also columns that saveSyncInfo()
                // rewrites by cal_id, so values written here can later be replaced without a full
                // update().
                if (entity.getCTag() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getCTag());
                }
                // The sync_token column is filled from getSyncToken2 and read back through
                // setSyncToken2.
                if (entity.getSyncToken2() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getSyncToken2());
                }
                if (entity.getSyncTokenRequest() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.getSyncTokenRequest());
                }
                final int _tmp_3 = entity.isSyncCollectionSupported() ? 1 : 0;
                stmt.bindLong(15, _tmp_3);
                final int _tmp_4 = entity.isDefaultAlarmEnabled() ? 1 : 0;
                stmt.bindLong(16, _tmp_4);
                // Both values go in as longs and come back through getLong, so any long
                // round-trips unchanged. saveSyncInfo() can overwrite these two columns, at its
                // positions 4 and 5, without touching the rest of the row.
                stmt.bindLong(17, entity.getLastSynced());
                stmt.bindLong(18, entity.getLastEventSynced());
                // The stored privilege is the int from PrivilegeConverter.toFlags. The readers hand that int to
                // PrivilegeConverter.fromFlags, so the two calls must agree on how privileges map to ints.
                stmt.bindLong(19, PrivilegeConverter.toFlags(entity.getPrivilege()));
            }
        };
        // Its handle() binds the id, runs the DELETE and returns how many rows it removed.
        this.__deleteAdapterOfCalendarFolderEntity = new androidx.room.EntityDeletionOrUpdateAdapter<CalendarFolderEntity>(__db) {
            @Override
            public String createQuery() {
                // Only id is matched, so deleting with an entity whose id has no row is not an
                // error: the statement affects nothing and delete() returns 0.
                return "DELETE FROM `calendar_folders` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, CalendarFolderEntity entity) {
                stmt.bindLong(1, entity.getId());
            }
        };
        // Twenty placeholders: nineteen for the SET list plus the WHERE id at the end.
        this.__updateAdapterOfCalendarFolderEntity = new androidx.room.EntityDeletionOrUpdateAdapter<CalendarFolderEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and undo this statement. The
                // enclosing transaction in update() then ends without being marked successful.
                // Every column is overwritten, so a null string field on the entity stores NULL
                // even where the row had a value. Load the row first when only some fields should
                // change.
                return "UPDATE OR ABORT `calendar_folders` SET `id` = ?,`account_id` = ?,`cal_id` = ?,`display_name` = ?,`color` = ?,`dav_color` = ?,`dav_order` = ?,`is_shared` = ?,`is_visible` = ?,`is_sync_enabled` = ?,`reference_uri` = ?,`ctag` = ?,`sync_token` = ?,`sync_token_request` = ?,`is_sync_collection_supported` = ?,`is_default_alarm_enabled` = ?,`last_synced` = ?,`last_event_synced` = ?,`privilege` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, CalendarFolderEntity entity) {
                // Position 1 sets id to the same value that position 20 matches on, so the update
                // never moves a row to another id. For an entity with id 7 the statement becomes
                // SET id = 7, ... WHERE id = 7.
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getAccountId());
                stmt.bindLong(3, entity.getCalId());
                if (entity.getDisplayName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getDisplayName());
                }
                if (entity.getColor() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getColor());
                }
                if (entity.getDavColor() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getDavColor());
                }
                stmt.bindLong(7, entity.getDavOrder());
                final int _tmp = entity.isShared() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                final int _tmp_1 = entity.isVisible() ? 1 : 0;
                stmt.bindLong(9, _tmp_1);
                final int _tmp_2 = entity.isSyncEnabled() ? 1 : 0;
                stmt.bindLong(10, _tmp_2);
                if (entity.getReferenceUri() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getReferenceUri());
                }
                if (entity.getCTag() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getCTag());
                }
                if (entity.getSyncToken2() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getSyncToken2());
                }
                if (entity.getSyncTokenRequest() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.getSyncTokenRequest());
                }
                final int _tmp_3 = entity.isSyncCollectionSupported() ? 1 : 0;
                stmt.bindLong(15, _tmp_3);
                final int _tmp_4 = entity.isDefaultAlarmEnabled() ? 1 : 0;
                stmt.bindLong(16, _tmp_4);
                stmt.bindLong(17, entity.getLastSynced());
                stmt.bindLong(18, entity.getLastEventSynced());
                // Same conversion as the insert binder. If the two calls used different
                // conversions, rows written by update() would read back with a different privilege
                // than rows written by insert().
                stmt.bindLong(19, PrivilegeConverter.toFlags(entity.getPrivilege()));
                // Position 20 is the WHERE id placeholder, the only one outside the SET list. If
                // no row has that id, nothing changes and update() returns 0 rather than
                // inserting.
                stmt.bindLong(20, entity.getId());
            }
        };
        this.__preparedStmtOfDeleteByCalId = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM calendar_folders WHERE cal_id =?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSyncState = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder order is ctag, sync_token, sync_token_request, last_synced,
                // last_event_synced, then cal_id for the WHERE, and saveSyncInfo() binds positions
                // 1 to 6 in that order. Columns not listed keep their values. Every row sharing
                // the cal_id is updated, not just the first.
                final String _query = "UPDATE calendar_folders SET ctag =?, sync_token =?, sync_token_request =?, last_synced =?, last_event_synced =? WHERE cal_id =?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSyncEnabled = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE calendar_folders SET is_sync_enabled =? WHERE cal_id =?";
                return _query;
            }
        };
    }

    /**
     * The one database for every write and query below; the transactions, the pooled queries and
     * the shared statement all run against it.
     */
    private final androidx.room.RoomDatabase __db;

    /**
     * Returns the rowid reported for the new row, or -1 when OR IGNORE skipped it because of a
     * conflict. The id the row ends up with is not copied back into calendarFolder, so a caller
     * that needs it must take it from the return value.
     */
    @Override
    public long insert(final CalendarFolderEntity calendarFolder) {
        // Room's guard against calling this blocking method from a coroutine context that belongs
        // to a suspending transaction. It throws before any transaction is opened.
        this.__db.assertNotSuspendingTransaction();
        // If the caller already holds a transaction on this database, this one nests inside it,
        // and the outermost transaction decides whether anything is committed.
        this.__db.beginTransaction();
        try {
            // insertAndReturnId() fills the statement through the adapter's bind() and runs the
            // INSERT OR IGNORE. Its return value goes to the caller as is.
            long _result = this.__insertAdapterOfCalendarFolderEntity.insertAndReturnId(calendarFolder);
            // Marking success before returning is what lets endTransaction() in the finally
            // commit. If insertAndReturnId() throws, endTransaction() rolls the insert back and
            // the exception reaches the caller.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns how many rows had the entity's id and were removed, so 0 means there was no such
     * row.
     */
    @Override
    public int delete(final CalendarFolderEntity calendarFolder) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int _total = 0;
            // handle() binds the id, runs the DELETE and returns the affected-row count. With a
            // single entity that count is the whole result.
            _total += this.__deleteAdapterOfCalendarFolderEntity.handle(calendarFolder);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the number of rows whose id matched and were rewritten. A count of 0 means the row
     * is not there; the method does not fall back to an insert.
     */
    @Override
    public int update(final CalendarFolderEntity calendarFolder) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int _total = 0;
            // A constraint violation under UPDATE OR ABORT surfaces as an exception from handle().
            // setTransactionSuccessful() is then skipped and the finally rolls back.
            _total += this.__updateAdapterOfCalendarFolderEntity.handle(calendarFolder);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Writes the five sync columns of the row or rows with this cal_id, which is the cal_id column
     * and not the table's id. Nothing is returned, so a cal_id with no row is a silent no-op.
     */
    @Override
    public void saveSyncInfo(final long calId, final String ctag, final String syncToken,
            final String syncTokenRequest, final long lastSynced, final long lastEventSynced) {
        // The guard runs before the shared statement is acquired, so a throw here leaves nothing
        // to release.
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken from __preparedStmtOfUpdateSyncState and given back through
        // release(_stmt) in the finally below.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateSyncState.acquire();
        // A null string argument is stored as NULL and clears the column rather than keeping the
        // old value. For example, saveSyncInfo(4, null, ...) empties ctag on the rows with cal_id
        // 4.
        if (ctag == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, ctag);
        }
        if (syncToken == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, syncToken);
        }
        if (syncTokenRequest == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, syncTokenRequest);
        }
        _stmt.bindLong(4, lastSynced);
        _stmt.bindLong(5, lastEventSynced);
        // calId is the first parameter but the last bind position, because the WHERE placeholder
        // comes after the five SET placeholders.
        _stmt.bindLong(6, calId);
        // Binding above needs no transaction; only the execute is wrapped, so the transaction
        // lasts just as long as the single statement.
        this.__db.beginTransaction();
        try {
            // The affected-row count is dropped, which is why callers cannot tell a matched cal_id
            // from an unmatched one.
            _stmt.executeUpdateDelete();
            // Reached only when executeUpdateDelete() returned; a throw skips it, and the finally
            // rolls back any change.
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs after endTransaction() and on every path out of the try, so the statement is handed back
            // even when executeUpdateDelete() throws.
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateSyncState.release(_stmt);
        }
    }

    /**
     * Returns the first row whose reference_uri equals uri, or null when no row does.
     */
    @Override
    public CalendarFolderEntity findByUri(final String uri) {
        // Every selected column is aliased to its bare name so getColumnIndexOrThrow() below can
        // find it. The WHERE compares reference_uri with =, so only an equal stored string
        // matches.
        final String _sql = "SELECT `calendar_folders`.`id` AS `id`, `calendar_folders`.`account_id` AS `account_id`, `calendar_folders`.`cal_id` AS `cal_id`, `calendar_folders`.`display_name` AS `display_name`, `calendar_folders`.`color` AS `color`, `calendar_folders`.`dav_color` AS `dav_color`, `calendar_folders`.`dav_order` AS `dav_order`, `calendar_folders`.`is_shared` AS `is_shared`, `calendar_folders`.`is_visible` AS `is_visible`, `calendar_folders`.`is_sync_enabled` AS `is_sync_enabled`, `calendar_folders`.`reference_uri` AS `reference_uri`, `calendar_folders`.`ctag` AS `ctag`, `calendar_folders`.`sync_token` AS `sync_token`, `calendar_folders`.`sync_token_request` AS `sync_token_request`, `calendar_folders`.`is_sync_collection_supported` AS `is_sync_collection_supported`, `calendar_folders`.`is_default_alarm_enabled` AS `is_default_alarm_enabled`, `calendar_folders`.`last_synced` AS `last_synced`, `calendar_folders`.`last_event_synced` AS `last_event_synced`, `calendar_folders`.`privilege` AS `privilege` from calendar_folders WHERE reference_uri =?";
        // Takes a query object from Room's pool with one argument slot. The finally releases it
        // back, and it must not be touched after that.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uri is bound as SQL NULL, and reference_uri = NULL is never true in SQL. So
        // findByUri(null) returns null even when rows have a NULL reference_uri.
        if (uri == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uri);
        }
        this.__db.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory first, and the null signal means the
        // query cannot be cancelled.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once, by alias, before the first row is read. Each
            // name here must equal an AS alias in the SQL above; a mismatch throws
            // IllegalArgumentException from getColumnIndexOrThrow before any entity is built.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfCalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cal_id");
            final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfDavColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dav_color");
            final int _cursorIndexOfDavOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dav_order");
            final int _cursorIndexOfIsShared = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfIsVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_visible");
            final int _cursorIndexOfIsSyncEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_enabled");
            final int _cursorIndexOfReferenceUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reference_uri");
            final int _cursorIndexOfCTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ctag");
            final int _cursorIndexOfSyncToken2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sync_token");
            final int _cursorIndexOfSyncTokenRequest = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sync_token_request");
            final int _cursorIndexOfSyncCollectionSupported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_collection_supported");
            final int _cursorIndexOfIsDefaultAlarmEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_default_alarm_enabled");
            final int _cursorIndexOfLastSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
            final int _cursorIndexOfLastEventSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_event_synced");
            final int _cursorIndexOfPrivilege = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "privilege");
            // Declared final and assigned on both branches of the if below, so the compiler checks
            // that every path sets it exactly once.
            final CalendarFolderEntity _result;
            // moveToFirst() is false for an empty result, which gives null. With several matching
            // rows only the first is mapped, and which one comes first is not fixed, since the
            // query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                // A new entity per call, so the caller owns it, and its edits reach the table only
                // through update().
                _result = new CalendarFolderEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                _result.setAccountId(_tmpAccountId);
                final long _tmpCalId;
                _tmpCalId = _cursor.getLong(_cursorIndexOfCalId);
                _result.setCalId(_tmpCalId);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                _result.setDisplayName(_tmpDisplayName);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _result.setColor(_tmpColor);
                final String _tmpDavColor;
                _tmpDavColor = _cursor.getString(_cursorIndexOfDavColor);
                _result.setDavColor(_tmpDavColor);
                final int _tmpDavOrder;
                _tmpDavOrder = _cursor.getInt(_cursorIndexOfDavOrder);
                _result.setDavOrder(_tmpDavOrder);
                final boolean _tmpIsShared;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsShared);
                // 0 reads as false and any other value as true; rows written by this class hold 1
                // for true.
                _tmpIsShared = _tmp != 0;
                _result.setShared(_tmpIsShared);
                final boolean _tmpIsVisible;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
                _tmpIsVisible = _tmp_1 != 0;
                _result.setVisible(_tmpIsVisible);
                final boolean _tmpIsSyncEnabled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncEnabled);
                _tmpIsSyncEnabled = _tmp_2 != 0;
                _result.setSyncEnabled(_tmpIsSyncEnabled);
                final String _tmpReferenceUri;
                _tmpReferenceUri = _cursor.getString(_cursorIndexOfReferenceUri);
                _result.setReferenceUri(_tmpReferenceUri);
                final String _tmpCTag;
                _tmpCTag = _cursor.getString(_cursorIndexOfCTag);
                _result.setCTag(_tmpCTag);
                final String _tmpSyncToken2;
                _tmpSyncToken2 = _cursor.getString(_cursorIndexOfSyncToken2);
                _result.setSyncToken2(_tmpSyncToken2);
                final String _tmpSyncTokenRequest;
                _tmpSyncTokenRequest = _cursor.getString(_cursorIndexOfSyncTokenRequest);
                _result.setSyncTokenRequest(_tmpSyncTokenRequest);
                final boolean _tmpSyncCollectionSupported;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSyncCollectionSupported);
                _tmpSyncCollectionSupported = _tmp_3 != 0;
                _result.setSyncCollectionSupported(_tmpSyncCollectionSupported);
                final boolean _tmpIsDefaultAlarmEnabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultAlarmEnabled);
                _tmpIsDefaultAlarmEnabled = _tmp_4 != 0;
                _result.setDefaultAlarmEnabled(_tmpIsDefaultAlarmEnabled);
                final long _tmpLastSynced;
                _tmpLastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
                _result.setLastSynced(_tmpLastSynced);
                final long _tmpLastEventSynced;
                _tmpLastEventSynced = _cursor.getLong(_cursorIndexOfLastEventSynced);
                _result.setLastEventSynced(_tmpLastEventSynced);
                final int _tmpPrivilege;
                _tmpPrivilege = _cursor.getInt(_cursorIndexOfPrivilege);
                // Must stay paired with PrivilegeConverter.toFlags, which produced this int on insert and update.
                _result.setPrivilege(PrivilegeConverter.fromFlags(_tmpPrivilege));
            } else {
                // No matching row yields null rather than an empty entity, so callers must check
                // for null.
                _result = null;
            }
            return _result;
        } finally {
            // In the finally, so the cursor is closed even if a setter or PrivilegeConverter.fromFlags throws.
            // _statement.release() follows it on every path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one row of the table, or null when the table is empty. The query has no ORDER BY, so
     * which row comes back is left to SQLite and not set by dav_order or any other column.
     */
    @Override
    public CalendarFolderEntity findDefault() {
        final String _sql = "SELECT `calendar_folders`.`id` AS `id`, `calendar_folders`.`account_id` AS `account_id`, `calendar_folders`.`cal_id` AS `cal_id`, `calendar_folders`.`display_name` AS `display_name`, `calendar_folders`.`color` AS `color`, `calendar_folders`.`dav_color` AS `dav_color`, `calendar_folders`.`dav_order` AS `dav_order`, `calendar_folders`.`is_shared` AS `is_shared`, `calendar_folders`.`is_visible` AS `is_visible`, `calendar_folders`.`is_sync_enabled` AS `is_sync_enabled`, `calendar_folders`.`reference_uri` AS `reference_uri`, `calendar_folders`.`ctag` AS `ctag`, `calendar_folders`.`sync_token` AS `sync_token`, `calendar_folders`.`sync_token_request` AS `sync_token_request`, `calendar_folders`.`is_sync_collection_supported` AS `is_sync_collection_supported`, `calendar_folders`.`is_default_alarm_enabled` AS `is_default_alarm_enabled`, `calendar_folders`.`last_synced` AS `last_synced`, `calendar_folders`.`last_event_synced` AS `last_event_synced`, `calendar_folders`.`privilege` AS `privilege` from calendar_folders LIMIT 1";
        // Zero argument slots: the SQL has no placeholders, so nothing is bound before the query
        // runs.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // Same cursor options as the other readers: not copied, not cancellable.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfCalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cal_id");
            final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfDavColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dav_color");
            final int _cursorIndexOfDavOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dav_order");
            final int _cursorIndexOfIsShared = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfIsVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_visible");
            final int _cursorIndexOfIsSyncEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_enabled");
            final int _cursorIndexOfReferenceUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reference_uri");
            final int _cursorIndexOfCTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ctag");
            final int _cursorIndexOfSyncToken2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sync_token");
            final int _cursorIndexOfSyncTokenRequest = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sync_token_request");
            final int _cursorIndexOfSyncCollectionSupported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_collection_supported");
            final int _cursorIndexOfIsDefaultAlarmEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_default_alarm_enabled");
            final int _cursorIndexOfLastSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
            final int _cursorIndexOfLastEventSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_event_synced");
            final int _cursorIndexOfPrivilege = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "privilege");
            final CalendarFolderEntity _result;
            // The mapping below repeats findByUri() field by field. A change to how one column is
            // read has to be made here and in the other readers too.
            if (_cursor.moveToFirst()) {
                _result = new CalendarFolderEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                _result.setAccountId(_tmpAccountId);
                final long _tmpCalId;
                _tmpCalId = _cursor.getLong(_cursorIndexOfCalId);
                _result.setCalId(_tmpCalId);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                _result.setDisplayName(_tmpDisplayName);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _result.setColor(_tmpColor);
                final String _tmpDavColor;
                _tmpDavColor = _cursor.getString(_cursorIndexOfDavColor);
                _result.setDavColor(_tmpDavColor);
                final int _tmpDavOrder;
                _tmpDavOrder = _cursor.getInt(_cursorIndexOfDavOrder);
                _result.setDavOrder(_tmpDavOrder);
                final boolean _tmpIsShared;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsShared);
                _tmpIsShared = _tmp != 0;
                _result.setShared(_tmpIsShared);
                final boolean _tmpIsVisible;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
                _tmpIsVisible = _tmp_1 != 0;
                _result.setVisible(_tmpIsVisible);
                final boolean _tmpIsSyncEnabled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncEnabled);
                _tmpIsSyncEnabled = _tmp_2 != 0;
                _result.setSyncEnabled(_tmpIsSyncEnabled);
                final String _tmpReferenceUri;
                _tmpReferenceUri = _cursor.getString(_cursorIndexOfReferenceUri);
                _result.setReferenceUri(_tmpReferenceUri);
                final String _tmpCTag;
                _tmpCTag = _cursor.getString(_cursorIndexOfCTag);
                _result.setCTag(_tmpCTag);
                final String _tmpSyncToken2;
                _tmpSyncToken2 = _cursor.getString(_cursorIndexOfSyncToken2);
                _result.setSyncToken2(_tmpSyncToken2);
                final String _tmpSyncTokenRequest;
                _tmpSyncTokenRequest = _cursor.getString(_cursorIndexOfSyncTokenRequest);
                _result.setSyncTokenRequest(_tmpSyncTokenRequest);
                final boolean _tmpSyncCollectionSupported;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSyncCollectionSupported);
                _tmpSyncCollectionSupported = _tmp_3 != 0;
                _result.setSyncCollectionSupported(_tmpSyncCollectionSupported);
                final boolean _tmpIsDefaultAlarmEnabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultAlarmEnabled);
                _tmpIsDefaultAlarmEnabled = _tmp_4 != 0;
                _result.setDefaultAlarmEnabled(_tmpIsDefaultAlarmEnabled);
                final long _tmpLastSynced;
                _tmpLastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
                _result.setLastSynced(_tmpLastSynced);
                final long _tmpLastEventSynced;
                _tmpLastEventSynced = _cursor.getLong(_cursorIndexOfLastEventSynced);
                _result.setLastEventSynced(_tmpLastEventSynced);
                final int _tmpPrivilege;
                _tmpPrivilege = _cursor.getInt(_cursorIndexOfPrivilege);
                _result.setPrivilege(PrivilegeConverter.fromFlags(_tmpPrivilege));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed before the pooled query goes back, the same order used by every
            // reader here.
            _statement.release();
        }
    }

    /**
     * Returns every row of the account, sorted by dav_order, then display_name, then cal_id. For
     * rows (dav_order 2, "Work"), (1, "Home") and (1, "Alpha") the order is Alpha, Home, Work. Two
     * rows both at order 1 and named "Home" are then ordered by cal_id.
     */
    @Override
    public List<CalendarFolderEntity> findByAccount(final long accId) {
        // ASC is written only after cal_id, but SQLite sorts ascending by default, so all three
        // keys ascend. A NULL display_name sorts before any name within its dav_order group.
        final String _sql = "SELECT `calendar_folders`.`id` AS `id`, `calendar_folders`.`account_id` AS `account_id`, `calendar_folders`.`cal_id` AS `cal_id`, `calendar_folders`.`display_name` AS `display_name`, `calendar_folders`.`color` AS `color`, `calendar_folders`.`dav_color` AS `dav_color`, `calendar_folders`.`dav_order` AS `dav_order`, `calendar_folders`.`is_shared` AS `is_shared`, `calendar_folders`.`is_visible` AS `is_visible`, `calendar_folders`.`is_sync_enabled` AS `is_sync_enabled`, `calendar_folders`.`reference_uri` AS `reference_uri`, `calendar_folders`.`ctag` AS `ctag`, `calendar_folders`.`sync_token` AS `sync_token`, `calendar_folders`.`sync_token_request` AS `sync_token_request`, `calendar_folders`.`is_sync_collection_supported` AS `is_sync_collection_supported`, `calendar_folders`.`is_default_alarm_enabled` AS `is_default_alarm_enabled`, `calendar_folders`.`last_synced` AS `last_synced`, `calendar_folders`.`last_event_synced` AS `last_event_synced`, `calendar_folders`.`privilege` AS `privilege` from calendar_folders WHERE account_id =? ORDER BY dav_order, display_name, cal_id ASC";
        // One argument slot, for the account id placeholder.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // An account id with no rows gives an empty list, never null.
        _statement.bindLong(_argIndex, accId);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfCalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cal_id");
            final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfDavColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dav_color");
            final int _cursorIndexOfDavOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dav_order");
            final int _cursorIndexOfIsShared = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfIsVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_visible");
            final int _cursorIndexOfIsSyncEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_enabled");
            final int _cursorIndexOfReferenceUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reference_uri");
            final int _cursorIndexOfCTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ctag");
            final int _cursorIndexOfSyncToken2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sync_token");
            final int _cursorIndexOfSyncTokenRequest = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sync_token_request");
            final int _cursorIndexOfSyncCollectionSupported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_collection_supported");
            final int _cursorIndexOfIsDefaultAlarmEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_default_alarm_enabled");
            final int _cursorIndexOfLastSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
            final int _cursorIndexOfLastEventSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_event_synced");
            final int _cursorIndexOfPrivilege = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "privilege");
            // getCount() sizes the list to the number of rows so it does not grow while filling;
            // an empty cursor gives an empty list.
            final List<CalendarFolderEntity> _result = new ArrayList<CalendarFolderEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext() visits each row once in
            // ORDER BY order and returns false after the last.
            while (_cursor.moveToNext()) {
                final CalendarFolderEntity _item;
                _item = new CalendarFolderEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                _item.setAccountId(_tmpAccountId);
                final long _tmpCalId;
                _tmpCalId = _cursor.getLong(_cursorIndexOfCalId);
                _item.setCalId(_tmpCalId);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final String _tmpDavColor;
                _tmpDavColor = _cursor.getString(_cursorIndexOfDavColor);
                _item.setDavColor(_tmpDavColor);
                final int _tmpDavOrder;
                _tmpDavOrder = _cursor.getInt(_cursorIndexOfDavOrder);
                _item.setDavOrder(_tmpDavOrder);
                final boolean _tmpIsShared;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsShared);
                _tmpIsShared = _tmp != 0;
                _item.setShared(_tmpIsShared);
                final boolean _tmpIsVisible;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
                _tmpIsVisible = _tmp_1 != 0;
                _item.setVisible(_tmpIsVisible);
                final boolean _tmpIsSyncEnabled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncEnabled);
                _tmpIsSyncEnabled = _tmp_2 != 0;
                _item.setSyncEnabled(_tmpIsSyncEnabled);
                final String _tmpReferenceUri;
                _tmpReferenceUri = _cursor.getString(_cursorIndexOfReferenceUri);
                _item.setReferenceUri(_tmpReferenceUri);
                final String _tmpCTag;
                _tmpCTag = _cursor.getString(_cursorIndexOfCTag);
                _item.setCTag(_tmpCTag);
                final String _tmpSyncToken2;
                _tmpSyncToken2 = _cursor.getString(_cursorIndexOfSyncToken2);
                _item.setSyncToken2(_tmpSyncToken2);
                final String _tmpSyncTokenRequest;
                _tmpSyncTokenRequest = _cursor.getString(_cursorIndexOfSyncTokenRequest);
                _item.setSyncTokenRequest(_tmpSyncTokenRequest);
                final boolean _tmpSyncCollectionSupported;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSyncCollectionSupported);
                _tmpSyncCollectionSupported = _tmp_3 != 0;
                _item.setSyncCollectionSupported(_tmpSyncCollectionSupported);
                final boolean _tmpIsDefaultAlarmEnabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultAlarmEnabled);
                _tmpIsDefaultAlarmEnabled = _tmp_4 != 0;
                _item.setDefaultAlarmEnabled(_tmpIsDefaultAlarmEnabled);
                final long _tmpLastSynced;
                _tmpLastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
                _item.setLastSynced(_tmpLastSynced);
                final long _tmpLastEventSynced;
                _tmpLastEventSynced = _cursor.getLong(_cursorIndexOfLastEventSynced);
                _item.setLastEventSynced(_tmpLastEventSynced);
                final int _tmpPrivilege;
                _tmpPrivilege = _cursor.getInt(_cursorIndexOfPrivilege);
                _item.setPrivilege(PrivilegeConverter.fromFlags(_tmpPrivilege));
                // Added in cursor order, so the list keeps the sort from the SQL.
                _result.add(_item);
            }
            // The returned ArrayList is new on each call and the caller may change it; it holds no
            // link to the cursor, which the finally closes.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Selects the account's rows with is_sync_enabled = 1. is_visible plays no part in the filter,
     * so a folder with isVisible() false but sync enabled is included, and one with isVisible()
     * true but sync disabled is not.
     */
    @Override
    public List<CalendarFolderEntity> findVisibleByAccount(final long accId) {
        // Same column list, aliases and ORDER BY as findByAccount(); only the extra
        // is_sync_enabled condition differs.
        final String _sql = "SELECT `calendar_folders`.`id` AS `id`, `calendar_folders`.`account_id` AS `account_id`, `calendar_folders`.`cal_id` AS `cal_id`, `calendar_folders`.`display_name` AS `display_name`, `calendar_folders`.`color` AS `color`, `calendar_folders`.`dav_color` AS `dav_color`, `calendar_folders`.`dav_order` AS `dav_order`, `calendar_folders`.`is_shared` AS `is_shared`, `calendar_folders`.`is_visible` AS `is_visible`, `calendar_folders`.`is_sync_enabled` AS `is_sync_enabled`, `calendar_folders`.`reference_uri` AS `reference_uri`, `calendar_folders`.`ctag` AS `ctag`, `calendar_folders`.`sync_token` AS `sync_token`, `calendar_folders`.`sync_token_request` AS `sync_token_request`, `calendar_folders`.`is_sync_collection_supported` AS `is_sync_collection_supported`, `calendar_folders`.`is_default_alarm_enabled` AS `is_default_alarm_enabled`, `calendar_folders`.`last_synced` AS `last_synced`, `calendar_folders`.`last_event_synced` AS `last_event_synced`, `calendar_folders`.`privilege` AS `privilege` from calendar_folders WHERE account_id =? AND is_sync_enabled =1 ORDER BY dav_order, display_name, cal_id ASC";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // accId fills the single placeholder. An account with no sync-enabled folders yields an
        // empty list.
        _statement.bindLong(_argIndex, accId);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfCalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cal_id");
            final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfDavColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dav_color");
            final int _cursorIndexOfDavOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dav_order");
            final int _cursorIndexOfIsShared = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfIsVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_visible");
            final int _cursorIndexOfIsSyncEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_enabled");
            final int _cursorIndexOfReferenceUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reference_uri");
            final int _cursorIndexOfCTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ctag");
            final int _cursorIndexOfSyncToken2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sync_token");
            final int _cursorIndexOfSyncTokenRequest = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sync_token_request");
            final int _cursorIndexOfSyncCollectionSupported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_collection_supported");
            final int _cursorIndexOfIsDefaultAlarmEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_default_alarm_enabled");
            final int _cursorIndexOfLastSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
            final int _cursorIndexOfLastEventSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_event_synced");
            final int _cursorIndexOfPrivilege = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "privilege");
            final List<CalendarFolderEntity> _result = new ArrayList<CalendarFolderEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CalendarFolderEntity _item;
                _item = new CalendarFolderEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                _item.setAccountId(_tmpAccountId);
                final long _tmpCalId;
                _tmpCalId = _cursor.getLong(_cursorIndexOfCalId);
                _item.setCalId(_tmpCalId);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final String _tmpDavColor;
                _tmpDavColor = _cursor.getString(_cursorIndexOfDavColor);
                _item.setDavColor(_tmpDavColor);
                final int _tmpDavOrder;
                _tmpDavOrder = _cursor.getInt(_cursorIndexOfDavOrder);
                _item.setDavOrder(_tmpDavOrder);
                final boolean _tmpIsShared;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsShared);
                _tmpIsShared = _tmp != 0;
                _item.setShared(_tmpIsShared);
                final boolean _tmpIsVisible;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
                _tmpIsVisible = _tmp_1 != 0;
                _item.setVisible(_tmpIsVisible);
                final boolean _tmpIsSyncEnabled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncEnabled);
                _tmpIsSyncEnabled = _tmp_2 != 0;
                _item.setSyncEnabled(_tmpIsSyncEnabled);
                final String _tmpReferenceUri;
                _tmpReferenceUri = _cursor.getString(_cursorIndexOfReferenceUri);
                _item.setReferenceUri(_tmpReferenceUri);
                final String _tmpCTag;
                _tmpCTag = _cursor.getString(_cursorIndexOfCTag);
                _item.setCTag(_tmpCTag);
                final String _tmpSyncToken2;
                _tmpSyncToken2 = _cursor.getString(_cursorIndexOfSyncToken2);
                _item.setSyncToken2(_tmpSyncToken2);
                final String _tmpSyncTokenRequest;
                _tmpSyncTokenRequest = _cursor.getString(_cursorIndexOfSyncTokenRequest);
                _item.setSyncTokenRequest(_tmpSyncTokenRequest);
                final boolean _tmpSyncCollectionSupported;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSyncCollectionSupported);
                _tmpSyncCollectionSupported = _tmp_3 != 0;
                _item.setSyncCollectionSupported(_tmpSyncCollectionSupported);
                final boolean _tmpIsDefaultAlarmEnabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultAlarmEnabled);
                _tmpIsDefaultAlarmEnabled = _tmp_4 != 0;
                _item.setDefaultAlarmEnabled(_tmpIsDefaultAlarmEnabled);
                final long _tmpLastSynced;
                _tmpLastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
                _item.setLastSynced(_tmpLastSynced);
                final long _tmpLastEventSynced;
                _tmpLastEventSynced = _cursor.getLong(_cursorIndexOfLastEventSynced);
                _item.setLastEventSynced(_tmpLastEventSynced);
                final int _tmpPrivilege;
                _tmpPrivilege = _cursor.getInt(_cursorIndexOfPrivilege);
                _item.setPrivilege(PrivilegeConverter.fromFlags(_tmpPrivilege));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row of every account, grouped by account_id and, within each account, ordered
     * the way findByAccount() orders them. Rows (account 2, order 0), (account 1, order 5) and
     * (account 1, order 3) come out as account 1 order 3, account 1 order 5, account 2 order 0.
     */
    @Override
    public List<CalendarFolderEntity> findAll() {
        final String _sql = "SELECT `calendar_folders`.`id` AS `id`, `calendar_folders`.`account_id` AS `account_id`, `calendar_folders`.`cal_id` AS `cal_id`, `calendar_folders`.`display_name` AS `display_name`, `calendar_folders`.`color` AS `color`, `calendar_folders`.`dav_color` AS `dav_color`, `calendar_folders`.`dav_order` AS `dav_order`, `calendar_folders`.`is_shared` AS `is_shared`, `calendar_folders`.`is_visible` AS `is_visible`, `calendar_folders`.`is_sync_enabled` AS `is_sync_enabled`, `calendar_folders`.`reference_uri` AS `reference_uri`, `calendar_folders`.`ctag` AS `ctag`, `calendar_folders`.`sync_token` AS `sync_token`, `calendar_folders`.`sync_token_request` AS `sync_token_request`, `calendar_folders`.`is_sync_collection_supported` AS `is_sync_collection_supported`, `calendar_folders`.`is_default_alarm_enabled` AS `is_default_alarm_enabled`, `calendar_folders`.`last_synced` AS `last_synced`, `calendar_folders`.`last_event_synced` AS `last_event_synced`, `calendar_folders`.`privilege` AS `privilege` from calendar_folders ORDER BY account_id, dav_order, display_name, cal_id ASC";
        // No placeholders, so the pooled query takes zero argument slots.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfCalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cal_id");
            final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfDavColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dav_color");
            final int _cursorIndexOfDavOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dav_order");
            final int _cursorIndexOfIsShared = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfIsVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_visible");
            final int _cursorIndexOfIsSyncEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_enabled");
            final int _cursorIndexOfReferenceUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reference_uri");
            final int _cursorIndexOfCTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ctag");
            final int _cursorIndexOfSyncToken2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sync_token");
            final int _cursorIndexOfSyncTokenRequest = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sync_token_request");
            final int _cursorIndexOfSyncCollectionSupported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_collection_supported");
            final int _cursorIndexOfIsDefaultAlarmEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_default_alarm_enabled");
            final int _cursorIndexOfLastSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
            final int _cursorIndexOfLastEventSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_event_synced");
            final int _cursorIndexOfPrivilege = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "privilege");
            // An empty table yields an empty list.
            final List<CalendarFolderEntity> _result = new ArrayList<CalendarFolderEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CalendarFolderEntity _item;
                _item = new CalendarFolderEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                _item.setAccountId(_tmpAccountId);
                final long _tmpCalId;
                _tmpCalId = _cursor.getLong(_cursorIndexOfCalId);
                _item.setCalId(_tmpCalId);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final String _tmpDavColor;
                _tmpDavColor = _cursor.getString(_cursorIndexOfDavColor);
                _item.setDavColor(_tmpDavColor);
                final int _tmpDavOrder;
                _tmpDavOrder = _cursor.getInt(_cursorIndexOfDavOrder);
                _item.setDavOrder(_tmpDavOrder);
                final boolean _tmpIsShared;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsShared);
                _tmpIsShared = _tmp != 0;
                _item.setShared(_tmpIsShared);
                final boolean _tmpIsVisible;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
                _tmpIsVisible = _tmp_1 != 0;
                _item.setVisible(_tmpIsVisible);
                final boolean _tmpIsSyncEnabled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncEnabled);
                _tmpIsSyncEnabled = _tmp_2 != 0;
                _item.setSyncEnabled(_tmpIsSyncEnabled);
                final String _tmpReferenceUri;
                _tmpReferenceUri = _cursor.getString(_cursorIndexOfReferenceUri);
                _item.setReferenceUri(_tmpReferenceUri);
                final String _tmpCTag;
                _tmpCTag = _cursor.getString(_cursorIndexOfCTag);
                _item.setCTag(_tmpCTag);
                final String _tmpSyncToken2;
                _tmpSyncToken2 = _cursor.getString(_cursorIndexOfSyncToken2);
                _item.setSyncToken2(_tmpSyncToken2);
                final String _tmpSyncTokenRequest;
                _tmpSyncTokenRequest = _cursor.getString(_cursorIndexOfSyncTokenRequest);
                _item.setSyncTokenRequest(_tmpSyncTokenRequest);
                final boolean _tmpSyncCollectionSupported;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSyncCollectionSupported);
                _tmpSyncCollectionSupported = _tmp_3 != 0;
                _item.setSyncCollectionSupported(_tmpSyncCollectionSupported);
                final boolean _tmpIsDefaultAlarmEnabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultAlarmEnabled);
                _tmpIsDefaultAlarmEnabled = _tmp_4 != 0;
                _item.setDefaultAlarmEnabled(_tmpIsDefaultAlarmEnabled);
                final long _tmpLastSynced;
                _tmpLastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
                _item.setLastSynced(_tmpLastSynced);
                final long _tmpLastEventSynced;
                _tmpLastEventSynced = _cursor.getLong(_cursorIndexOfLastEventSynced);
                _item.setLastEventSynced(_tmpLastEventSynced);
                final int _tmpPrivilege;
                _tmpPrivilege = _cursor.getInt(_cursorIndexOfPrivilege);
                _item.setPrivilege(PrivilegeConverter.fromFlags(_tmpPrivilege));
                _result.add(_item);
            }
            // The list holds entities in account order; it is empty when the table has no rows.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks the row up by cal_id, not by the id column. A folder with id 3 and cal_id 40 is found
     * by findById(40), not by findById(3). Returns the first match, or null.
     */
    @Override
    public CalendarFolderEntity findById(final long calId) {
        // The WHERE compares cal_id, the same column saveSyncInfo() updates by, so this lookup
        // finds the rows that method touched.
        final String _sql = "SELECT `calendar_folders`.`id` AS `id`, `calendar_folders`.`account_id` AS `account_id`, `calendar_folders`.`cal_id` AS `cal_id`, `calendar_folders`.`display_name` AS `display_name`, `calendar_folders`.`color` AS `color`, `calendar_folders`.`dav_color` AS `dav_color`, `calendar_folders`.`dav_order` AS `dav_order`, `calendar_folders`.`is_shared` AS `is_shared`, `calendar_folders`.`is_visible` AS `is_visible`, `calendar_folders`.`is_sync_enabled` AS `is_sync_enabled`, `calendar_folders`.`reference_uri` AS `reference_uri`, `calendar_folders`.`ctag` AS `ctag`, `calendar_folders`.`sync_token` AS `sync_token`, `calendar_folders`.`sync_token_request` AS `sync_token_request`, `calendar_folders`.`is_sync_collection_supported` AS `is_sync_collection_supported`, `calendar_folders`.`is_default_alarm_enabled` AS `is_default_alarm_enabled`, `calendar_folders`.`last_synced` AS `last_synced`, `calendar_folders`.`last_event_synced` AS `last_event_synced`, `calendar_folders`.`privilege` AS `privilege` from calendar_folders WHERE cal_id =?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // calId fills the only slot as a long.
        _statement.bindLong(_argIndex, calId);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfCalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cal_id");
            final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfDavColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dav_color");
            final int _cursorIndexOfDavOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dav_order");
            final int _cursorIndexOfIsShared = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfIsVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_visible");
            final int _cursorIndexOfIsSyncEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_enabled");
            final int _cursorIndexOfReferenceUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reference_uri");
            final int _cursorIndexOfCTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ctag");
            final int _cursorIndexOfSyncToken2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sync_token");
            final int _cursorIndexOfSyncTokenRequest = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sync_token_request");
            final int _cursorIndexOfSyncCollectionSupported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_collection_supported");
            final int _cursorIndexOfIsDefaultAlarmEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_default_alarm_enabled");
            final int _cursorIndexOfLastSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
            final int _cursorIndexOfLastEventSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_event_synced");
            final int _cursorIndexOfPrivilege = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "privilege");
            final CalendarFolderEntity _result;
            // Same field mapping as the other single-row readers. With several rows sharing a
            // cal_id, only the first one produced is returned.
            if (_cursor.moveToFirst()) {
                _result = new CalendarFolderEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                _result.setAccountId(_tmpAccountId);
                final long _tmpCalId;
                _tmpCalId = _cursor.getLong(_cursorIndexOfCalId);
                _result.setCalId(_tmpCalId);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                _result.setDisplayName(_tmpDisplayName);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _result.setColor(_tmpColor);
                final String _tmpDavColor;
                _tmpDavColor = _cursor.getString(_cursorIndexOfDavColor);
                _result.setDavColor(_tmpDavColor);
                final int _tmpDavOrder;
                _tmpDavOrder = _cursor.getInt(_cursorIndexOfDavOrder);
                _result.setDavOrder(_tmpDavOrder);
                final boolean _tmpIsShared;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsShared);
                _tmpIsShared = _tmp != 0;
                _result.setShared(_tmpIsShared);
                final boolean _tmpIsVisible;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
                _tmpIsVisible = _tmp_1 != 0;
                _result.setVisible(_tmpIsVisible);
                final boolean _tmpIsSyncEnabled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSyncEnabled);
                _tmpIsSyncEnabled = _tmp_2 != 0;
                _result.setSyncEnabled(_tmpIsSyncEnabled);
                final String _tmpReferenceUri;
                _tmpReferenceUri = _cursor.getString(_cursorIndexOfReferenceUri);
                _result.setReferenceUri(_tmpReferenceUri);
                final String _tmpCTag;
                _tmpCTag = _cursor.getString(_cursorIndexOfCTag);
                _result.setCTag(_tmpCTag);
                final String _tmpSyncToken2;
                _tmpSyncToken2 = _cursor.getString(_cursorIndexOfSyncToken2);
                _result.setSyncToken2(_tmpSyncToken2);
                final String _tmpSyncTokenRequest;
                _tmpSyncTokenRequest = _cursor.getString(_cursorIndexOfSyncTokenRequest);
                _result.setSyncTokenRequest(_tmpSyncTokenRequest);
                final boolean _tmpSyncCollectionSupported;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSyncCollectionSupported);
                _tmpSyncCollectionSupported = _tmp_3 != 0;
                _result.setSyncCollectionSupported(_tmpSyncCollectionSupported);
                final boolean _tmpIsDefaultAlarmEnabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultAlarmEnabled);
                _tmpIsDefaultAlarmEnabled = _tmp_4 != 0;
                _result.setDefaultAlarmEnabled(_tmpIsDefaultAlarmEnabled);
                final long _tmpLastSynced;
                _tmpLastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
                _result.setLastSynced(_tmpLastSynced);
                final long _tmpLastEventSynced;
                _tmpLastEventSynced = _cursor.getLong(_cursorIndexOfLastEventSynced);
                _result.setLastEventSynced(_tmpLastEventSynced);
                final int _tmpPrivilege;
                _tmpPrivilege = _cursor.getInt(_cursorIndexOfPrivilege);
                _result.setPrivilege(PrivilegeConverter.fromFlags(_tmpPrivilege));
            } else {
                _result = null;
            }
            // Either the mapped row or null from the else branch. The finally still closes the
            // cursor and releases the query before the value reaches the caller.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Forwards to findById(), so the argument is matched against cal_id, and a missing row gives
     * null.
     */
    @Override
    public CalendarFolderEntity getCalendar(final long calId) {
        return findById(calId);
    }

    /**
     * Another name for the same cal_id lookup as findById(); it returns the same entity or null.
     */
    @Override
    public CalendarFolderEntity findCalendarFolder(final long calId) {
        return findById(calId);
    }

    /**
     * The same cal_id lookup again; a cal_id with no row returns null.
     */
    @Override
    public CalendarFolderEntity findByCalendarId(final long calId) {
        return findById(calId);
    }

    /**
     * Forwards to findByAccount(): the account's rows sorted by dav_order, display_name and
     * cal_id, or an empty list.
     */
    @Override
    public List<CalendarFolderEntity> getCalendars(final long accountId) {
        return findByAccount(accountId);
    }

    /**
     * Same result as findByAccount() for this account id, including the sort order.
     */
    @Override
    public List<CalendarFolderEntity> getByAccount(final long accountId) {
        return findByAccount(accountId);
    }

    /**
     * Same result as findByAccount(); an account with no folders gives an empty list.
     */
    @Override
    public List<CalendarFolderEntity> getByAccountId(final long accountId) {
        return findByAccount(accountId);
    }

    /**
     * Same result as findByAccount() for the given account id.
     */
    @Override
    public List<CalendarFolderEntity> findByAccountId(final long accountId) {
        return findByAccount(accountId);
    }

    /**
     * Same result as findByAccount(), so it includes folders whose sync is disabled.
     */
    @Override
    public List<CalendarFolderEntity> findFolders(final long accountId) {
        return findByAccount(accountId);
    }

    /**
     * Forwards to findVisibleByAccount(), so only the account's rows with is_sync_enabled = 1 are
     * returned.
     */
    @Override
    public List<CalendarFolderEntity> getSubscribedCalendars(final long accountId) {
        return findVisibleByAccount(accountId);
    }

    /**
     * Forwards to findDefault(): one row of the table with no ordering applied, or null when the
     * table is empty.
     */
    @Override
    public CalendarFolderEntity getDefaultFolder() {
        return findDefault();
    }

    /**
     * Forwards to findAll(): every row across all accounts, ordered by account_id first.
     */
    @Override
    public List<CalendarFolderEntity> getAll() {
        return findAll();
    }
}
