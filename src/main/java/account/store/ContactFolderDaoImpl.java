/*
 * Keeps contact folder rows of the contact_folders table in a Room database and maps each row to
 * and from ContactFolderEntity, ContactFolderFilter or ContactFolderSnippetImpl. The constructor
 * builds an insert adapter, an update adapter and several shared statements once. Each write
 * method borrows one of them, runs it inside a transaction and hands any shared statement back in
 * finally. Each read method acquires a pooled RoomSQLiteQuery, binds its arguments, opens a
 * cursor, copies columns by name into new objects, then closes the cursor and releases the query.
 * Folders form a tree within one account and type: parent_id holds the parent's folder_id, and 0
 * marks a root. Two methods return paging factories whose data sources page one bound query and
 * are invalidated whenever contact_folders changes.
 */
package account.store;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.mail.model.ContactFolderFilter;
import converter.ContactTypeConverter;
import converter.IdPathConverter;
import converter.PathConverter;
import entity.ContactFolderEntity;
import entity.ContactFolderSnippetImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no row data of its own, only the database and reusable statement wrappers, so every value
 * a method returns comes straight from SQLite at call time. Room rejects these blocking calls on
 * the main thread unless the database was built to allow it.
 */
public final class ContactFolderDaoImpl implements FolderDao {
    /**
     * Database that every method runs against. It owns the transactions begun below and the
     * invalidation tracker that the paging sources watch for changes to contact_folders.
     */
    private final RoomDatabase __db;
    /**
     * Binds all fourteen entity fields into one INSERT OR IGNORE statement. Both insertFolder and
     * insertFolders use it, so a change to its binding affects single and batch inserts alike.
     */
    private final androidx.room.EntityInsertionAdapter<ContactFolderEntity> __insertionAdapterOfContactFolderEntity;
    /**
     * Binds the fourteen fields plus the row id again for UPDATE OR ABORT. Only updateFolder uses
     * it.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<ContactFolderEntity> __updateAdapterOfContactFolderEntity;
    /**
     * Reusable UPDATE of last_modified keyed by account, type and parent_id, run by
     * updateFolderModified.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateLastModifiedStatement;
    /**
     * Reusable UPDATE of display_name and sort_base keyed by reserved_name only, run by
     * updateReservedFolderName.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateDisplayNameStatement;
    /**
     * Reusable UPDATE that sets path_flags for every row of an account and type, run by
     * countFoldersByPath.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdatePathFlagsStatement;
    /**
     * Reusable DELETE keyed by the row id column, run by deleteFolder.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteById;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByType;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByAccount;

    /**
     * Only creates wrapper objects. No SQL is compiled here: each wrapper compiles its statement
     * from createQuery() when it is first acquired, and reuses it while no other caller holds it.
     */
    public ContactFolderDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Column order in the INSERT text must match the bind positions below: id is 1, account_id
        // is 2, and so on up to is_hidden at 14. Reordering one without the other writes values
        // into the wrong columns without any error.
        this.__insertionAdapterOfContactFolderEntity = new androidx.room.EntityInsertionAdapter<ContactFolderEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an entity id of 0 into NULL, so for an integer primary key
                // SQLite picks a fresh row id. Any other id is inserted as given. OR IGNORE skips
                // a row that hits a constraint conflict, such as a duplicate key, instead of
                // throwing, and that row's insert then reports -1.
                return "INSERT OR IGNORE INTO `contact_folders` (`id`,`account_id`,`folder_id`,`type`,`display_name`,`reserved_name`,`parent_id`,`sort_order`,`last_modified`,`path`,`id_path`,`path_flags`,`sort_base`,`is_hidden`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ContactFolderEntity value) {
                // The raw id is bound even when it is 0, because the nullif in the SQL does the
                // conversion.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getAccountId());
                stmt.bindLong(3, value.getFolderId());
                // The type is stored as the integer that ContactTypeConverter.fromContactType
                // produces. Every read turns it back with toContactType, so a read returns the
                // written type only while the two converter directions agree.
                stmt.bindLong(4, ContactTypeConverter.fromContactType(value.getType()));
                // Nullable text columns get an explicit bindNull because the Android statement
                // bindString rejects a null value.
                if (value.getDisplayName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDisplayName());
                }
                if (value.getReservedName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getReservedName());
                }
                stmt.bindLong(7, value.getParentId());
                stmt.bindLong(8, value.getSortOrder());
                stmt.bindLong(9, value.getLastModified());
                // The path is stored as the text that PathConverter produces, and a null result is
                // stored as SQL NULL. On the way back, each read passes the column text, or null,
                // to PathConverter.toPath.
                String _tmp = PathConverter.fromPath(value.getPath());
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp);
                }
                // The serialized id path is also the text that getFolderIdsByPath matches with
                // LIKE, so the converter's output format decides which patterns find a folder.
                String _tmp_1 = IdPathConverter.fromIdPath(value.getIdPath());
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                stmt.bindLong(12, value.getPathFlags());
                stmt.bindLong(13, value.getSortBase());
                // is_hidden is written as 1 or 0. The reads treat any non-zero value as hidden.
                stmt.bindLong(14, (long) (value.isHidden() ? 1 : 0));
            }
        };
        // Binds the same fourteen values as the insert adapter, then the id again at position 15
        // for the WHERE clause. Position 1 writes the id into itself, so the key of the matched
        // row does not change.
        this.__updateAdapterOfContactFolderEntity = new androidx.room.EntityDeletionOrUpdateAdapter<ContactFolderEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and undo this statement. Inside
                // updateFolder the exception also skips setTransactionSuccessful, so the whole
                // transaction rolls back.
                return "UPDATE OR ABORT `contact_folders` SET `id` = ?,`account_id` = ?,`folder_id` = ?,`type` = ?,`display_name` = ?,`reserved_name` = ?,`parent_id` = ?,`sort_order` = ?,`last_modified` = ?,`path` = ?,`id_path` = ?,`path_flags` = ?,`sort_base` = ?,`is_hidden` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ContactFolderEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getAccountId());
                stmt.bindLong(3, value.getFolderId());
                stmt.bindLong(4, ContactTypeConverter.fromContactType(value.getType()));
                if (value.getDisplayName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDisplayName());
                }
                if (value.getReservedName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getReservedName());
                }
                stmt.bindLong(7, value.getParentId());
                stmt.bindLong(8, value.getSortOrder());
                stmt.bindLong(9, value.getLastModified());
                String _tmp = PathConverter.fromPath(value.getPath());
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp);
                }
                String _tmp_1 = IdPathConverter.fromIdPath(value.getIdPath());
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                stmt.bindLong(12, value.getPathFlags());
                stmt.bindLong(13, value.getSortBase());
                stmt.bindLong(14, (long) (value.isHidden() ? 1 : 0));
                // The WHERE uses the entity's current id. If no row has that id, the statement
                // changes nothing and does not fail.
                stmt.bindLong(15, value.getId());
            }
        };
        // Touches every folder that shares the account, type and parent. With a parent of 0 that
        // means every root folder of the type.
        this.__preparedStmtOfUpdateLastModifiedStatement = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE contact_folders SET last_modified =? WHERE account_id =? AND type=? AND parent_id =?";
            }
        };
        // Matches on reserved_name alone, with no account filter. One call therefore renames the
        // folder with that reserved name in every account and gives each of them the same
        // sort_base.
        this.__preparedStmtOfUpdateDisplayNameStatement = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE contact_folders SET display_name =?, sort_base =? WHERE reserved_name =?";
            }
        };
        // Writes one path_flags value onto every folder of an account and type, roots and children
        // alike.
        this.__preparedStmtOfUpdatePathFlagsStatement = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE contact_folders SET path_flags =? WHERE account_id =? AND type=?";
            }
        };
        // Deletes by the row id column, not by folder_id, so callers must pass the value that the
        // insert methods return or that getId() holds.
        this.__preparedStmtOfDeleteById = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM contact_folders WHERE id =?";
            }
        };
        this.__preparedStmtOfDeleteByType = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM contact_folders WHERE account_id =? AND type=?";
            }
        };
        this.__preparedStmtOfDeleteByAccount = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM contact_folders WHERE account_id =?";
            }
        };
    }

    /**
     * Inserts each entity in list order within one transaction and returns their row ids in the
     * same order; an entity skipped by OR IGNORE contributes -1. If any insert throws, the
     * transaction ends without being marked successful and none of the list's rows are kept. An
     * empty list returns an empty list.
     */
    @Override
    public List<Long> insertFolders(List<ContactFolderEntity> folders) {
        // Fails fast when called from inside a Room suspending transaction, where blocking DAO
        // calls like this are not allowed.
        this.__db.assertNotSuspendingTransaction();
        // beginTransaction() is the last call before try, so once it has run, endTransaction() in finally follows on every
        // exit, including a thrown exception.
        this.__db.beginTransaction();
        try {
            // The adapter acquires its statement once, then binds and runs it once per entity, and
            // releases it after the loop.
            List<Long> __result = this.__insertionAdapterOfContactFolderEntity.insertAndReturnIdsList(folders);
            // setTransactionSuccessful() is reached only when the insert call returns normally. An exception skips it and
            // goes straight to finally.
            this.__db.setTransactionSuccessful();
            return __result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Removes the row whose id column equals the argument and returns how many rows the DELETE
     * removed, which is 0 when none matched.
     */
    @Override
    public int deleteFolder(long id) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction opens. Because it is shared,
        // another call cannot rebind it until the release in finally has run.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the count of rows the DELETE affected, and that count
            // becomes the method's result unchanged.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            // The statement is handed back after endTransaction(), on every exit, so the same object can be
            // reused on the next call.
            this.__preparedStmtOfDeleteById.release(_stmt);
        }
    }

    /**
     * Looks a folder up by its row id and returns a fully populated entity, or null when no row
     * has that id.
     */
    @Override
    public ContactFolderEntity getFolderByRowId(long id) {
        ContactFolderEntity _result;
        // Each column is aliased to its bare name so the name lookups below find it. The second
        // argument, 1, is the number of ? placeholders the pooled query object must hold.
        androidx.room.RoomSQLiteQuery _sql = androidx.room.RoomSQLiteQuery.acquire("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE id =?", 1);
        _sql.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        // Runs the query with no cursor copy and no cancellation signal; the cursor stays open
        // until finally.
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _sql, false, null);
        try {
            // Column positions are resolved once by name before any row is read. A column that is
            // missing from the result throws here instead of silently reading the wrong value
            // later.
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfReservedName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_name");
            int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            int _cursorIndexOfLastModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
            int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
            int _cursorIndexOfPathFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
            int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            // moveToFirst is false on an empty result, which gives null. If several rows matched,
            // only the first would be read.
            if (_cursor.moveToFirst()) {
                _result = new ContactFolderEntity();
                // An Android cursor returns 0 from getLong or getInt for SQL NULL, so a NULL in a
                // numeric column reads back as 0 rather than failing.
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _result.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _result.setType(ContactTypeConverter.toContactType(_cursor.getInt(_cursorIndexOfType)));
                // getString returns null for SQL NULL, so a display_name or reserved_name that was
                // bound as NULL comes back as null.
                _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _result.setReservedName(_cursor.getString(_cursorIndexOfReservedName));
                _result.setParentId(_cursor.getLong(_cursorIndexOfParentId));
                _result.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
                _result.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
                _result.setPath(PathConverter.toPath(_cursor.getString(_cursorIndexOfPath)));
                _result.setIdPath(IdPathConverter.toIdPath(_cursor.getString(_cursorIndexOfIdPath)));
                _result.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
                _result.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
                _result.setHidden(_cursor.getInt(_cursorIndexOfIsHidden) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every exit, including an exception thrown while mapping. After release, the
            // RoomSQLiteQuery goes back to Room's shared pool and must not be used again.
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Finds one folder by account, type and folder_id, the last of which arrives as otherId. LIMIT
     * 1 caps the result at one row even when the three values are not unique, and without an ORDER
     * BY it is unspecified which row that is. Returns null when nothing matches.
     */
    @Override
    public ContactFolderEntity getFolder(long accountId, int type, long otherId) {
        ContactFolderEntity _result;
        androidx.room.RoomSQLiteQuery _sql = androidx.room.RoomSQLiteQuery.acquire("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE account_id =? AND type =? AND folder_id =? LIMIT 1", 3);
        _sql.bindLong(1, accountId);
        // The int type is compared with the stored converter value. Callers must pass the same
        // number that ContactTypeConverter.fromContactType writes for the type, or nothing
        // matches.
        _sql.bindLong(2, type);
        _sql.bindLong(3, otherId);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfReservedName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_name");
            int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            int _cursorIndexOfLastModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
            int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
            int _cursorIndexOfPathFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
            int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            // Both a missing row and a mapping from the first row go through the same
            // null-or-entity branch used by the other single-row lookups.
            if (_cursor.moveToFirst()) {
                _result = new ContactFolderEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _result.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _result.setType(ContactTypeConverter.toContactType(_cursor.getInt(_cursorIndexOfType)));
                _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _result.setReservedName(_cursor.getString(_cursorIndexOfReservedName));
                _result.setParentId(_cursor.getLong(_cursorIndexOfParentId));
                _result.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
                _result.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
                _result.setPath(PathConverter.toPath(_cursor.getString(_cursorIndexOfPath)));
                _result.setIdPath(IdPathConverter.toIdPath(_cursor.getString(_cursorIndexOfIdPath)));
                _result.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
                _result.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
                _result.setHidden(_cursor.getInt(_cursorIndexOfIsHidden) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Returns every folder of one account and type, roots and children alike, in SQLite's row
     * order because the query has no ORDER BY. The list is empty when nothing matches.
     */
    @Override
    public List<ContactFolderEntity> getFoldersByType(long accountId, int type) {
        androidx.room.RoomSQLiteQuery _sql = androidx.room.RoomSQLiteQuery.acquire("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE account_id =? AND type=?", 2);
        _sql.bindLong(1, accountId);
        _sql.bindLong(2, type);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfReservedName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_name");
            int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            int _cursorIndexOfLastModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
            int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
            int _cursorIndexOfPathFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
            int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            // The list is sized from getCount, which makes the cursor count its rows before the
            // loop reads them.
            List<ContactFolderEntity> _result = new ArrayList<>(_cursor.getCount());
            // moveToNext starts before the first row, so the first call lands on row one and the
            // loop stops after the last row. An empty cursor never enters the loop.
            while (_cursor.moveToNext()) {
                ContactFolderEntity _item = new ContactFolderEntity();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _item.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _item.setType(ContactTypeConverter.toContactType(_cursor.getInt(_cursorIndexOfType)));
                _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _item.setReservedName(_cursor.getString(_cursorIndexOfReservedName));
                _item.setParentId(_cursor.getLong(_cursorIndexOfParentId));
                _item.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
                _item.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
                _item.setPath(PathConverter.toPath(_cursor.getString(_cursorIndexOfPath)));
                _item.setIdPath(IdPathConverter.toIdPath(_cursor.getString(_cursorIndexOfIdPath)));
                _item.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
                _item.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
                _item.setHidden(_cursor.getInt(_cursorIndexOfIsHidden) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Reads only id, folder_id and type for one account and type into ContactFolderFilter objects.
     * That is a lighter projection than the full entity, and its order is unspecified.
     */
    @Override
    public List<ContactFolderFilter> getFolderLinks(long accountId, int type) {
        // Only the three listed columns exist in this cursor, so asking it for any other column
        // would throw in getColumnIndexOrThrow.
        androidx.room.RoomSQLiteQuery _sql = androidx.room.RoomSQLiteQuery.acquire("SELECT id, folder_id, type FROM contact_folders WHERE account_id =? AND type =?", 2);
        _sql.bindLong(1, accountId);
        _sql.bindLong(2, type);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            List<ContactFolderFilter> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ContactFolderFilter _item = new ContactFolderFilter();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                // The filter stores the type through setFolderType, using the same converter as
                // the entity reads.
                _item.setFolderType(ContactTypeConverter.toContactType(_cursor.getInt(_cursorIndexOfType)));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Returns the first folder of an account and type whose path_flags is exactly 0, or null.
     * countFoldersByPath writes a single path_flags value onto every folder of an account and
     * type. After that method runs with a non-zero value, this lookup finds nothing for that pair
     * until a folder's flags are set back to 0.
     */
    @Override
    public ContactFolderEntity findFolderByType(long accountId, int type) {
        ContactFolderEntity _result;
        // The filter needs path_flags = 0 exactly. A row holding any other value, including one
        // with only some flag set, is not returned.
        androidx.room.RoomSQLiteQuery _sql = androidx.room.RoomSQLiteQuery.acquire("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE account_id =? AND type =? AND path_flags = 0 LIMIT 1", 2);
        _sql.bindLong(1, accountId);
        _sql.bindLong(2, type);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfReservedName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_name");
            int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            int _cursorIndexOfLastModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
            int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
            int _cursorIndexOfPathFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
            int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            if (_cursor.moveToFirst()) {
                _result = new ContactFolderEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _result.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _result.setType(ContactTypeConverter.toContactType(_cursor.getInt(_cursorIndexOfType)));
                _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _result.setReservedName(_cursor.getString(_cursorIndexOfReservedName));
                _result.setParentId(_cursor.getLong(_cursorIndexOfParentId));
                _result.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
                _result.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
                _result.setPath(PathConverter.toPath(_cursor.getString(_cursorIndexOfPath)));
                _result.setIdPath(IdPathConverter.toIdPath(_cursor.getString(_cursorIndexOfIdPath)));
                _result.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
                _result.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
                _result.setHidden(_cursor.getInt(_cursorIndexOfIsHidden) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Looks a folder up by folder_id and type with no account filter and no LIMIT. If several
     * accounts hold the same folder_id and type, this returns whichever matching row SQLite yields
     * first.
     */
    @Override
    public ContactFolderEntity getFolderByIdAndType(long folderId, int type) {
        ContactFolderEntity _result;
        // folder_id is bound first here, the reverse of the parameter order in getFolder, because
        // the positions follow this WHERE clause.
        androidx.room.RoomSQLiteQuery _sql = androidx.room.RoomSQLiteQuery.acquire("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE folder_id = ? AND type = ?", 2);
        _sql.bindLong(1, folderId);
        _sql.bindLong(2, type);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfReservedName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_name");
            int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            int _cursorIndexOfLastModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
            int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
            int _cursorIndexOfPathFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
            int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            if (_cursor.moveToFirst()) {
                _result = new ContactFolderEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _result.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _result.setType(ContactTypeConverter.toContactType(_cursor.getInt(_cursorIndexOfType)));
                _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _result.setReservedName(_cursor.getString(_cursorIndexOfReservedName));
                _result.setParentId(_cursor.getLong(_cursorIndexOfParentId));
                _result.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
                _result.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
                _result.setPath(PathConverter.toPath(_cursor.getString(_cursorIndexOfPath)));
                _result.setIdPath(IdPathConverter.toIdPath(_cursor.getString(_cursorIndexOfIdPath)));
                _result.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
                _result.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
                _result.setHidden(_cursor.getInt(_cursorIndexOfIsHidden) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Builds a paging factory over the folders of one account whose type is in types and whose
     * display_name matches pattern with SQL LIKE. Each folder comes paired with its parent's
     * display name. The query text and all its bindings are fixed when this method runs; later
     * changes to the caller's types array or pattern have no effect.
     */
    @Override
    public androidx.paging.DataSource.Factory<Integer, ContactFolderSnippetImpl> searchFoldersPaged(long accountId, int[] types, String pattern) {
        // The length of the IN list depends on types, so the SQL is assembled here instead of
        // being one fixed string.
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        // is_root is 1 when parent_id is 0 and 0 otherwise. For a root, the joined p row is the
        // folder itself, so parent_display_name equals the folder's own display_name.
        _stringBuilder.append("    SELECT s.id, CASE WHEN s.parent_id = 0 THEN 1 ELSE 0 END AS is_root, p.display_name AS parent_display_name,");
        _stringBuilder.append("\n");
        _stringBuilder.append("      s.display_name, s.type, s.path, s.sort_base FROM contact_folders AS s");
        _stringBuilder.append("\n");
        // Joining USING (account_id, type) means a parent candidate must share both account and
        // type. If two rows share a folder_id within one account and type, a child matches both
        // and appears twice in the results.
        _stringBuilder.append("     INNER JOIN contact_folders AS p USING (account_id, type) ");
        _stringBuilder.append("\n");
        _stringBuilder.append("     WHERE s.account_id =");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND s.type IN (");
        int _inputSize = types.length;
        // appendPlaceholders writes one ? per entry, separated by commas; three types give ?,?,?.
        // An empty array gives an empty list, and SQLite matches no row for IN ().
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        // parent_id holds the parent's folder_id, not its row id. A child with parent_id 5 joins
        // the folder whose folder_id is 5. A root (parent_id 0) joins only itself, so it appears
        // once. A child whose parent row is absent is dropped by the inner join.
        _stringBuilder.append("      AND (s.parent_id = p.folder_id OR (s.parent_id = 0 AND p.id = s.id))");
        _stringBuilder.append("\n");
        // The pattern is used as given, so callers must include wildcards such as %. SQLite's LIKE
        // ignores letter case for ASCII characters by default.
        _stringBuilder.append("      AND s.display_name LIKE ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        // Sorts by sort_base and then by name, so a lower sort_base comes first whatever the name.
        // Roots and children are mixed in this order, unlike getFolderSearchPaging.
        _stringBuilder.append("     ORDER BY s.sort_base ASC, s.display_name ASC");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        // The argument count is the account id, plus one per type, plus the pattern. For types {3,
        // 7} that is 4, bound as 1 = accountId, 2 = 3, 3 = 7 and 4 = pattern.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 2);
        // Type bindings start at position 2 because position 1 holds the account id.
        int _argIndex = 1 + 1;
        _statement.bindLong(1, accountId);
        for (int _item : types) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // The pattern takes the last position, one past the last type: with two types it is
        // position 4.
        int _argIndex2 = _inputSize + 2;
        // A null pattern binds NULL. Since LIKE NULL is never true, the search then returns no
        // rows.
        if (pattern == null) {
            _statement.bindNull(_argIndex2);
        } else {
            _statement.bindString(_argIndex2, pattern);
        }
        // Each create() returns a new LimitOffsetDataSource that loads pages by wrapping the
        // statement with LIMIT and OFFSET. A source becomes invalid when contact_folders changes,
        // and the paging library then asks this factory for a fresh one.
        return new androidx.paging.DataSource.Factory<Integer, ContactFolderSnippetImpl>() {
            @Override
            public androidx.room.paging.LimitOffsetDataSource<ContactFolderSnippetImpl> create() {
                // false means page loads are not wrapped in a transaction. The table name is what
                // the source watches for invalidation.
                return new androidx.room.paging.LimitOffsetDataSource<ContactFolderSnippetImpl>(ContactFolderDaoImpl.this.__db, _statement, false, "contact_folders") {
                    @Override
                    protected List<ContactFolderSnippetImpl> convertRows(Cursor cursor) {
                        List<ContactFolderSnippetImpl> _result;
                        int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int _cursorIndexOfIsRoot = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_root");
                        int _cursorIndexOfParentDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "parent_display_name");
                        int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                        int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "path");
                        int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base");
                        _result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            ContactFolderSnippetImpl _item = new ContactFolderSnippetImpl();
                            _item.setId(cursor.getLong(_cursorIndexOfId));
                            // is_root arrives as 0 or 1 from the CASE expression and becomes a
                            // boolean here.
                            _item.setRoot(cursor.getInt(_cursorIndexOfIsRoot) != 0);
                            _item.setParentDisplayName(cursor.getString(_cursorIndexOfParentDisplayName));
                            _item.setDisplayName(cursor.getString(_cursorIndexOfDisplayName));
                            _item.setType(ContactTypeConverter.toContactType(cursor.getInt(_cursorIndexOfType)));
                            // The path is rebuilt with the same PathConverter as the entity reads,
                            // so a snippet and an entity for one folder carry the same path.
                            _item.setPath(PathConverter.toPath(cursor.getString(_cursorIndexOfPath)));
                            _item.setSortBase(cursor.getInt(_cursorIndexOfSortBase));
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Gives every folder whose reserved_name equals reservedName a new display_name and sort_base,
     * and returns the number of rows changed. A null reservedName binds NULL, which never
     * satisfies =, so the call changes nothing and returns 0. A null folderName clears
     * display_name on the matched rows.
     */
    @Override
    public int updateReservedFolderName(String reservedName, String folderName, int sortBase) {
        this.__db.assertNotSuspendingTransaction();
        // Bind positions follow the SQL text, not the parameter order: display_name is 1,
        // sort_base is 2 and reserved_name is 3.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateDisplayNameStatement.acquire();
        if (folderName == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, folderName);
        }
        _stmt.bindLong(2, sortBase);
        if (reservedName == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, reservedName);
        }
        this.__db.beginTransaction();
        try {
            // Returns the number of rows whose reserved_name matched, across all accounts.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateDisplayNameStatement.release(_stmt);
        }
    }

    /**
     * Inserts one entity and returns its row id. The result is -1 when OR IGNORE skipped the row
     * because of a constraint conflict, so callers must check for -1 before using the value as a
     * key. An entity with id 0 receives the id that SQLite assigns.
     */
    @Override
    public long insertFolder(ContactFolderEntity folder) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // insertAndReturnId acquires the adapter's statement, binds the entity, runs the
            // insert and releases the statement.
            long __result = this.__insertionAdapterOfContactFolderEntity.insertAndReturnId(folder);
            this.__db.setTransactionSuccessful();
            return __result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Overwrites every column of the row whose id equals folder.getId() with the entity's fields.
     * The count of changed rows is not returned, so callers cannot tell whether any row matched.
     */
    @Override
    public void updateFolder(ContactFolderEntity folder) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle acquires the adapter's statement, binds the entity, runs the UPDATE and
            // releases the statement. A constraint violation throws out of this call before
            // setTransactionSuccessful runs.
            this.__updateAdapterOfContactFolderEntity.handle(folder);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs an UPDATE, not a SELECT: it sets path_flags to the given value on every folder of the
     * account and type and returns how many rows were updated. SQLite counts a matched row even
     * when it already held that value, so five folders of the type give 5.
     */
    @Override
    public int countFoldersByPath(long accountId, int type, int pathFlags) {
        this.__db.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdatePathFlagsStatement.acquire();
        // Position 1 is the new flags value; the account and type filters sit at positions 2 and
        // 3.
        _stmt.bindLong(1, pathFlags);
        _stmt.bindLong(2, accountId);
        _stmt.bindLong(3, type);
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdatePathFlagsStatement.release(_stmt);
        }
    }

    /**
     * Finds a folder by account, type and folder_id, which arrives here as serverId. The WHERE
     * clause is the same as getFolder's but has no LIMIT 1, so only the first of possibly several
     * matching rows is read.
     */
    @Override
    public ContactFolderEntity getFolderByServerId(long accountId, int type, long serverId) {
        ContactFolderEntity _result;
        androidx.room.RoomSQLiteQuery _sql = androidx.room.RoomSQLiteQuery.acquire("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE account_id =? AND type =? AND folder_id=?", 3);
        _sql.bindLong(1, accountId);
        _sql.bindLong(2, type);
        // The serverId is compared against folder_id, not against the row id column that
        // getFolderByRowId uses.
        _sql.bindLong(3, serverId);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfReservedName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_name");
            int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            int _cursorIndexOfLastModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
            int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
            int _cursorIndexOfPathFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
            int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            if (_cursor.moveToFirst()) {
                _result = new ContactFolderEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _result.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _result.setType(ContactTypeConverter.toContactType(_cursor.getInt(_cursorIndexOfType)));
                _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _result.setReservedName(_cursor.getString(_cursorIndexOfReservedName));
                _result.setParentId(_cursor.getLong(_cursorIndexOfParentId));
                _result.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
                _result.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
                _result.setPath(PathConverter.toPath(_cursor.getString(_cursorIndexOfPath)));
                _result.setIdPath(IdPathConverter.toIdPath(_cursor.getString(_cursorIndexOfIdPath)));
                _result.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
                _result.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
                _result.setHidden(_cursor.getInt(_cursorIndexOfIsHidden) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Counts the folders of an account whose type is one of types, roots and children alike,
     * including children whose parent row is absent.
     */
    @Override
    public long countFolders(long accountId, int[] types) {
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT count(*) FROM contact_folders WHERE account_id =");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND type IN (");
        int _inputSize = types.length;
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The arguments are the account id plus one per type, so types {1, 2} give 3 placeholders,
        // with the types bound at positions 2 and 3.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 1);
        int _argIndex = 1 + 1;
        _statement.bindLong(1, accountId);
        for (int _item : types) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            // count(*) returns one row even when no folder matches, so the result is that row's
            // value. The 0 start only covers an empty cursor.
            long _result = 0;
            if (_cursor.moveToFirst()) {
                long _result2 = _cursor.getLong(0);
                _result = _result2;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pairs each folder with its parent the same way searchFoldersPaged does, but has no name
     * filter and puts roots first. ORDER BY is_root DESC ranks is_root 1 ahead of 0, then
     * sort_base and display_name order each group. For example, a root with sort_base 9 comes
     * before a child with sort_base 1.
     */
    @Override
    public androidx.paging.DataSource.Factory<Integer, ContactFolderSnippetImpl> getFolderSearchPaging(long accountId, int[] types) {
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("    SELECT s.id, CASE WHEN s.parent_id = 0 THEN 1 ELSE 0 END AS is_root, p.display_name AS parent_display_name,");
        _stringBuilder.append("\n");
        _stringBuilder.append("      s.display_name, s.type, s.path, s.sort_base FROM contact_folders AS s");
        _stringBuilder.append("\n");
        _stringBuilder.append("     INNER JOIN contact_folders AS p USING (account_id, type) ");
        _stringBuilder.append("\n");
        _stringBuilder.append("     WHERE s.account_id =");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND s.type IN (");
        int _inputSize = types.length;
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        // Because of this pairing, the paged total can differ from countFolders for the same
        // account and types. countFolders also counts children whose parent row is absent, while
        // here such children are dropped and a shared folder_id can list a child twice.
        _stringBuilder.append("      AND (s.parent_id = p.folder_id OR (s.parent_id = 0 AND p.id = s.id))");
        _stringBuilder.append("\n");
        _stringBuilder.append("     ORDER BY is_root DESC, s.sort_base ASC, s.display_name ASC");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        // The argument count is one more than the number of types, for the account id; this query
        // has no pattern slot.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 1);
        int _argIndex = 1 + 1;
        _statement.bindLong(1, accountId);
        for (int _item : types) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        return new androidx.paging.DataSource.Factory<Integer, ContactFolderSnippetImpl>() {
            @Override
            public androidx.room.paging.LimitOffsetDataSource<ContactFolderSnippetImpl> create() {
                // Each data source gets the captured, already bound statement, so every create()
                // after an invalidation pages the same account and types.
                return new androidx.room.paging.LimitOffsetDataSource<ContactFolderSnippetImpl>(ContactFolderDaoImpl.this.__db, _statement, false, "contact_folders") {
                    @Override
                    protected List<ContactFolderSnippetImpl> convertRows(Cursor cursor) {
                        List<ContactFolderSnippetImpl> _result;
                        int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int _cursorIndexOfIsRoot = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_root");
                        int _cursorIndexOfParentDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "parent_display_name");
                        int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                        int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "path");
                        int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base");
                        _result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            ContactFolderSnippetImpl _item = new ContactFolderSnippetImpl();
                            _item.setId(cursor.getLong(_cursorIndexOfId));
                            _item.setRoot(cursor.getInt(_cursorIndexOfIsRoot) != 0);
                            _item.setParentDisplayName(cursor.getString(_cursorIndexOfParentDisplayName));
                            _item.setDisplayName(cursor.getString(_cursorIndexOfDisplayName));
                            _item.setType(ContactTypeConverter.toContactType(cursor.getInt(_cursorIndexOfType)));
                            _item.setPath(PathConverter.toPath(cursor.getString(_cursorIndexOfPath)));
                            _item.setSortBase(cursor.getInt(_cursorIndexOfSortBase));
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Returns only root folders, those with parent_id 0, of an account whose type is in types, as
     * full entities in SQLite's row order. An empty types array gives an empty list.
     */
    @Override
    public List<ContactFolderEntity> getFoldersByTypes(long accountId, int[] types) {
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // SELECT * is mapped by column name, so extra table columns are ignored; a column that is
        // renamed or removed makes getColumnIndexOrThrow throw.
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM contact_folders WHERE account_id =");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND parent_id = 0 AND type IN (");
        int _inputSize = types.length;
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The placeholder count is the account id plus one per type; the fixed parent_id = 0
        // condition needs no binding.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 1);
        int _argIndex = 1 + 1;
        _statement.bindLong(1, accountId);
        for (int _item : types) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfReservedName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_name");
            int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            int _cursorIndexOfLastModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
            int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
            int _cursorIndexOfPathFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
            int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            List<ContactFolderEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ContactFolderEntity _item2 = new ContactFolderEntity();
                _item2.setId(_cursor.getLong(_cursorIndexOfId));
                _item2.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _item2.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _item2.setType(ContactTypeConverter.toContactType(_cursor.getInt(_cursorIndexOfType)));
                _item2.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _item2.setReservedName(_cursor.getString(_cursorIndexOfReservedName));
                _item2.setParentId(_cursor.getLong(_cursorIndexOfParentId));
                _item2.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
                _item2.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
                _item2.setPath(PathConverter.toPath(_cursor.getString(_cursorIndexOfPath)));
                _item2.setIdPath(IdPathConverter.toIdPath(_cursor.getString(_cursorIndexOfIdPath)));
                _item2.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
                _item2.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
                _item2.setHidden(_cursor.getInt(_cursorIndexOfIsHidden) != 0);
                _result.add(_item2);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the row ids of folders of an account and type whose serialized id_path matches
     * idPath with LIKE. The pattern is used as given, so a prefix search needs a trailing %, and
     * an _ in it matches any single character. A null idPath matches nothing and gives an empty
     * list.
     */
    @Override
    public List<Long> getFolderIdsByPath(long accountId, int type, String idPath) {
        androidx.room.RoomSQLiteQuery _sql = androidx.room.RoomSQLiteQuery.acquire("SELECT id FROM contact_folders WHERE account_id =? AND type =? AND id_path LIKE ?", 3);
        _sql.bindLong(1, accountId);
        _sql.bindLong(2, type);
        if (idPath == null) {
            _sql.bindNull(3);
        } else {
            _sql.bindString(3, idPath);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _sql, false, null);
        try {
            List<Long> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Reads column 0 directly because the projection has a single column. A NULL id
                // becomes a null entry rather than 0.
                _result.add(_cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0)));
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Returns the first root folder, with parent_id 0, of an account and type, or null when there
     * is none. With several roots of that type, which one comes back depends on SQLite's row
     * order.
     */
    @Override
    public ContactFolderEntity getPrimaryFolder(long accountId, int type) {
        ContactFolderEntity _result;
        androidx.room.RoomSQLiteQuery _sql = androidx.room.RoomSQLiteQuery.acquire("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE account_id =? AND type=? AND parent_id = 0", 2);
        _sql.bindLong(1, accountId);
        _sql.bindLong(2, type);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfReservedName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_name");
            int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            int _cursorIndexOfLastModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
            int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
            int _cursorIndexOfPathFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
            int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            if (_cursor.moveToFirst()) {
                _result = new ContactFolderEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _result.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _result.setType(ContactTypeConverter.toContactType(_cursor.getInt(_cursorIndexOfType)));
                _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _result.setReservedName(_cursor.getString(_cursorIndexOfReservedName));
                _result.setParentId(_cursor.getLong(_cursorIndexOfParentId));
                _result.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
                _result.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
                _result.setPath(PathConverter.toPath(_cursor.getString(_cursorIndexOfPath)));
                _result.setIdPath(IdPathConverter.toIdPath(_cursor.getString(_cursorIndexOfIdPath)));
                _result.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
                _result.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
                _result.setHidden(_cursor.getInt(_cursorIndexOfIsHidden) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Applies the same filter as getFoldersByType: every folder of one account and type,
     * unordered, as full entities. The list is empty when nothing matches.
     */
    @Override
    public List<ContactFolderEntity> getFoldersOfType(long accountId, int type) {
        androidx.room.RoomSQLiteQuery _sql = androidx.room.RoomSQLiteQuery.acquire("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE account_id =? AND type=?", 2);
        _sql.bindLong(1, accountId);
        _sql.bindLong(2, type);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfReservedName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_name");
            int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            int _cursorIndexOfLastModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
            int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
            int _cursorIndexOfPathFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
            int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            // The list is sized to the row count before mapping, as in the other list reads.
            List<ContactFolderEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ContactFolderEntity _item = new ContactFolderEntity();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _item.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _item.setType(ContactTypeConverter.toContactType(_cursor.getInt(_cursorIndexOfType)));
                _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _item.setReservedName(_cursor.getString(_cursorIndexOfReservedName));
                _item.setParentId(_cursor.getLong(_cursorIndexOfParentId));
                _item.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
                _item.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
                _item.setPath(PathConverter.toPath(_cursor.getString(_cursorIndexOfPath)));
                _item.setIdPath(IdPathConverter.toIdPath(_cursor.getString(_cursorIndexOfIdPath)));
                _item.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
                _item.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
                _item.setHidden(_cursor.getInt(_cursorIndexOfIsHidden) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Sets last_modified to modified on every folder directly under parentId in the account and
     * type, and returns how many rows changed. With parentId 0 it touches every root of that type.
     * getFolderIdByParent reads the value back for the same three keys.
     */
    @Override
    public int updateFolderModified(long accountId, int type, long parentId, long modified) {
        this.__db.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateLastModifiedStatement.acquire();
        // Positions follow the SQL text: the new value comes first, then account, type and parent.
        _stmt.bindLong(1, modified);
        _stmt.bindLong(2, accountId);
        _stmt.bindLong(3, type);
        _stmt.bindLong(4, parentId);
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateLastModifiedStatement.release(_stmt);
        }
    }

    // Returns the last_modified value of a folder below the given parent, or null.
    @Override
    public Long getFolderIdByParent(long accountId, int type, long parent) {
        // When several children exist, only the first row SQLite yields is read, since there is no
        // ORDER BY. Right after updateFolderModified every child holds the same value, so the
        // choice does not change the result then.
        Long _result;
        androidx.room.RoomSQLiteQuery _sql = androidx.room.RoomSQLiteQuery.acquire("SELECT last_modified FROM contact_folders WHERE account_id =? AND type=? AND parent_id =?", 3);
        _sql.bindLong(1, accountId);
        _sql.bindLong(2, type);
        _sql.bindLong(3, parent);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _sql, false, null);
        try {
            // Both checks are needed: an empty result and a NULL last_modified each return null,
            // while a stored 0 returns 0.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                _result = Long.valueOf(_cursor.getLong(0));
                return _result;
            }
            _result = null;
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Returns only root folders, those with parent_id 0, of one account across every type; child
     * folders are left out. The list is empty when the account has no roots.
     */
    @Override
    public List<ContactFolderEntity> getAllFolders(long accountId) {
        // Only the account id is bound; the root condition is part of the fixed SQL.
        androidx.room.RoomSQLiteQuery _sql = androidx.room.RoomSQLiteQuery.acquire("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE account_id =? AND parent_id = 0", 1);
        _sql.bindLong(1, accountId);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfReservedName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_name");
            int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            int _cursorIndexOfLastModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
            int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfIdPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id_path");
            int _cursorIndexOfPathFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path_flags");
            int _cursorIndexOfSortBase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            List<ContactFolderEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ContactFolderEntity _item = new ContactFolderEntity();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _item.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _item.setType(ContactTypeConverter.toContactType(_cursor.getInt(_cursorIndexOfType)));
                _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _item.setReservedName(_cursor.getString(_cursorIndexOfReservedName));
                _item.setParentId(_cursor.getLong(_cursorIndexOfParentId));
                _item.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
                _item.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
                _item.setPath(PathConverter.toPath(_cursor.getString(_cursorIndexOfPath)));
                _item.setIdPath(IdPathConverter.toIdPath(_cursor.getString(_cursorIndexOfIdPath)));
                _item.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
                _item.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
                _item.setHidden(_cursor.getInt(_cursorIndexOfIsHidden) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }
}
