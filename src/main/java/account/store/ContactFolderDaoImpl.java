package account.store;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.mail.model.ContactFolderFilter;
import converters.ContactTypeConverter;
import converters.IdPathConverter;
import converters.PathConverter;
import entity.ContactFolderEntity;
import entity.ContactFolderSnippetImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes rows of the contact_folders table as ContactFolderEntity, ContactFolderFilter
 * and ContactFolderSnippetImpl objects. Folders with parent_id 0 are treated as roots throughout.
 */
public final class ContactFolderDaoImpl implements ContactFolderDao {
    private final RoomDatabase __db;
    private final v0.b_2<ContactFolderEntity> __insertionAdapterOfContactFolderEntity;
    private final v0.a_2<ContactFolderEntity> __updateAdapterOfContactFolderEntity;
    private final v0.e_2 __preparedStmtOfUpdateLastModifiedStatement;
    private final v0.e_2 __preparedStmtOfUpdateDisplayNameStatement;
    private final v0.e_2 __preparedStmtOfUpdatePathFlagsStatement;
    private final v0.e_2 __preparedStmtOfDeleteById;
    private final v0.e_2 __preparedStmtOfDeleteByType;
    private final v0.e_2 __preparedStmtOfDeleteByAccount;

    /**
     * Each statement object is created once here and reused by the methods below for the life of
     * this instance.
     */
    public ContactFolderDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Writes a ContactFolderEntity into the INSERT below. The nullable strings are the only
        // values that may be bound as NULL. Numeric fields are always bound as numbers.
        this.__insertionAdapterOfContactFolderEntity = new v0.b_2<ContactFolderEntity>(__db) {
            @Override
            public String d() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity not yet stored does not
                // insert the literal id 0. OR IGNORE skips any row that breaks a table constraint
                // without failing the whole batch.
                return "INSERT OR IGNORE INTO `contact_folders` (`id`,`account_id`,`folder_id`,`type`,`display_name`,`reserved_name`,`parent_id`,`sort_order`,`last_modified`,`path`,`id_path`,`path_flags`,`sort_base`,`is_hidden`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(a1.f_2 stmt, ContactFolderEntity value) {
                // Positions start at 1 and must follow the column order of the INSERT text above.
                // A reordered column list needs every index here shifted to match.
                stmt.L(1, value.getId());
                stmt.L(2, value.getAccountId());
                stmt.L(3, value.getFolderId());
                stmt.L(4, ContactTypeConverter.fromType(value.getType()));
                if (value.getDisplayName() == null) {
                    stmt.m0(5);
                } else {
                    stmt.r(5, value.getDisplayName());
                }
                if (value.getReservedName() == null) {
                    stmt.m0(6);
                } else {
                    stmt.r(6, value.getReservedName());
                }
                stmt.L(7, value.getParentId());
                stmt.L(8, value.getSortOrder());
                stmt.L(9, value.getLastModified());
                // path and id_path are stored as strings through their converters. A null
                // converter result is bound as SQL NULL, not as an empty string.
                String _tmp = PathConverter.fromPath(value.getPath());
                if (_tmp == null) {
                    stmt.m0(10);
                } else {
                    stmt.r(10, _tmp);
                }
                String _tmp_1 = IdPathConverter.fromIdPath(value.getIdPath());
                if (_tmp_1 == null) {
                    stmt.m0(11);
                } else {
                    stmt.r(11, _tmp_1);
                }
                stmt.L(12, value.getPathFlags());
                stmt.L(13, value.getSortBase());
                // The flag is stored as 1 or 0. Readers treat any nonzero value as true.
                stmt.L(14, (long) (value.isHidden() ? 1 : 0));
            }
        };
        // Writes every column of a ContactFolderEntity into the UPDATE below, in the same order as
        // the insert plus a trailing id.
        this.__updateAdapterOfContactFolderEntity = new v0.a_2<ContactFolderEntity>(__db) {
            @Override
            public String d() {
                // Positions 1 to 14 set every column, and position 15 selects the row by id. An
                // entity whose id matches no row updates nothing. OR ABORT backs out this
                // statement's changes on a constraint conflict and raises an error.
                return "UPDATE OR ABORT `contact_folders` SET `id` = ?,`account_id` = ?,`folder_id` = ?,`type` = ?,`display_name` = ?,`reserved_name` = ?,`parent_id` = ?,`sort_order` = ?,`last_modified` = ?,`path` = ?,`id_path` = ?,`path_flags` = ?,`sort_base` = ?,`is_hidden` = ? WHERE `id` = ?";
            }

            @Override
            public void g(a1.f_2 stmt, ContactFolderEntity value) {
                stmt.L(1, value.getId());
                stmt.L(2, value.getAccountId());
                stmt.L(3, value.getFolderId());
                stmt.L(4, ContactTypeConverter.fromType(value.getType()));
                if (value.getDisplayName() == null) {
                    stmt.m0(5);
                } else {
                    stmt.r(5, value.getDisplayName());
                }
                if (value.getReservedName() == null) {
                    stmt.m0(6);
                } else {
                    stmt.r(6, value.getReservedName());
                }
                stmt.L(7, value.getParentId());
                stmt.L(8, value.getSortOrder());
                stmt.L(9, value.getLastModified());
                String _tmp = PathConverter.fromPath(value.getPath());
                if (_tmp == null) {
                    stmt.m0(10);
                } else {
                    stmt.r(10, _tmp);
                }
                String _tmp_1 = IdPathConverter.fromIdPath(value.getIdPath());
                if (_tmp_1 == null) {
                    stmt.m0(11);
                } else {
                    stmt.r(11, _tmp_1);
                }
                stmt.L(12, value.getPathFlags());
                stmt.L(13, value.getSortBase());
                stmt.L(14, (long) (value.isHidden() ? 1 : 0));
                // The same id is bound in the SET list and in the WHERE clause, so the row keeps
                // its id and only the other columns change.
                stmt.L(15, value.getId());
            }
        };
        this.__preparedStmtOfUpdateLastModifiedStatement = new v0.e_2(__db) {
            @Override
            public String d() {
                // Sets last_modified on every folder of one account and type under the given
                // parent, not on the parent itself.
                return "UPDATE contact_folders SET last_modified =? WHERE account_id =? AND type=? AND parent_id =?";
            }
        };
        this.__preparedStmtOfUpdateDisplayNameStatement = new v0.e_2(__db) {
            @Override
            public String d() {
                // Matches on reserved_name alone, so rows of every account and type that carry
                // that reserved name change together.
                return "UPDATE contact_folders SET display_name =?, sort_base =? WHERE reserved_name =?";
            }
        };
        this.__preparedStmtOfUpdatePathFlagsStatement = new v0.e_2(__db) {
            @Override
            public String d() {
                // Changes path_flags for all folders of one account and type at once.
                return "UPDATE contact_folders SET path_flags =? WHERE account_id =? AND type=?";
            }
        };
        this.__preparedStmtOfDeleteById = new v0.e_2(__db) {
            @Override
            public String d() {
                return "DELETE FROM contact_folders WHERE id =?";
            }
        };
        this.__preparedStmtOfDeleteByType = new v0.e_2(__db) {
            @Override
            public String d() {
                return "DELETE FROM contact_folders WHERE account_id =? AND type=?";
            }
        };
        this.__preparedStmtOfDeleteByAccount = new v0.e_2(__db) {
            @Override
            public String d() {
                return "DELETE FROM contact_folders WHERE account_id =?";
            }
        };
    }

    @Override
    public List<Long> insertFolders(List<ContactFolderEntity> folders) {
        this.__db.b();
        // c() is the last call before try, so once it has run, h() in finally follows on every
        // exit, including a thrown exception.
        this.__db.c();
        try {
            List<Long> __result = this.__insertionAdapterOfContactFolderEntity.k(folders);
            // v() is reached only when the insert call returns normally. An exception skips it and
            // goes straight to finally.
            this.__db.v();
            return __result;
        } finally {
            this.__db.h();
        }
    }

    @Override
    public int deleteFolder(long id) {
        this.__db.b();
        // The id is bound before the try block, so a failure while binding never reaches the
        // finally block.
        a1.f_2 _stmt = this.__preparedStmtOfDeleteById.a();
        _stmt.L(1, id);
        this.__db.c();
        try {
            int _result = _stmt.w();
            this.__db.v();
            return _result;
        } finally {
            this.__db.h();
            // The statement is handed back after h(), on every exit, so the same object can be
            // reused on the next call.
            this.__preparedStmtOfDeleteById.f(_stmt);
        }
    }

    @Override
    public ContactFolderEntity getFolderByRowId(long id) {
        ContactFolderEntity _result;
        v0.d_2 _sql = v0.d_2.f("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE id =?", 1);
        _sql.L(1, id);
        this.__db.b();
        Cursor _cursor = y0.c_2.b(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
            int _cursorIndexOfFolderId = y0.b_2.c(_cursor, "folder_id");
            int _cursorIndexOfType = y0.b_2.c(_cursor, "type");
            int _cursorIndexOfDisplayName = y0.b_2.c(_cursor, "display_name");
            int _cursorIndexOfReservedName = y0.b_2.c(_cursor, "reserved_name");
            int _cursorIndexOfParentId = y0.b_2.c(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = y0.b_2.c(_cursor, "sort_order");
            int _cursorIndexOfLastModified = y0.b_2.c(_cursor, "last_modified");
            int _cursorIndexOfPath = y0.b_2.c(_cursor, "path");
            int _cursorIndexOfIdPath = y0.b_2.c(_cursor, "id_path");
            int _cursorIndexOfPathFlags = y0.b_2.c(_cursor, "path_flags");
            int _cursorIndexOfSortBase = y0.b_2.c(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = y0.b_2.c(_cursor, "is_hidden");
            // With no row, the method returns null instead of an empty entity.
            if (_cursor.moveToFirst()) {
                _result = new ContactFolderEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _result.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _result.setType(ContactTypeConverter.toType(_cursor.getInt(_cursorIndexOfType)));
                _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _result.setReservedName(_cursor.getString(_cursorIndexOfReservedName));
                _result.setParentId(_cursor.getLong(_cursorIndexOfParentId));
                _result.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
                _result.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
                _result.setPath(PathConverter.toPath(_cursor.getString(_cursorIndexOfPath)));
                _result.setIdPath(IdPathConverter.toIdPath(_cursor.getString(_cursorIndexOfIdPath)));
                _result.setPathFlags(_cursor.getInt(_cursorIndexOfPathFlags));
                _result.setSortBase(_cursor.getInt(_cursorIndexOfSortBase));
                // Any nonzero stored value reads as true, matching the 1 or 0 that the adapters
                // write.
                _result.setHidden(_cursor.getInt(_cursorIndexOfIsHidden) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.D();
        }
    }

    @Override
    public ContactFolderEntity getFolder(long accountId, int type, long otherId) {
        ContactFolderEntity _result;
        v0.d_2 _sql = v0.d_2.f("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE account_id =? AND type =? AND folder_id =? LIMIT 1", 3);
        _sql.L(1, accountId);
        _sql.L(2, type);
        _sql.L(3, otherId);
        this.__db.b();
        Cursor _cursor = y0.c_2.b(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
            int _cursorIndexOfFolderId = y0.b_2.c(_cursor, "folder_id");
            int _cursorIndexOfType = y0.b_2.c(_cursor, "type");
            int _cursorIndexOfDisplayName = y0.b_2.c(_cursor, "display_name");
            int _cursorIndexOfReservedName = y0.b_2.c(_cursor, "reserved_name");
            int _cursorIndexOfParentId = y0.b_2.c(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = y0.b_2.c(_cursor, "sort_order");
            int _cursorIndexOfLastModified = y0.b_2.c(_cursor, "last_modified");
            int _cursorIndexOfPath = y0.b_2.c(_cursor, "path");
            int _cursorIndexOfIdPath = y0.b_2.c(_cursor, "id_path");
            int _cursorIndexOfPathFlags = y0.b_2.c(_cursor, "path_flags");
            int _cursorIndexOfSortBase = y0.b_2.c(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = y0.b_2.c(_cursor, "is_hidden");
            if (_cursor.moveToFirst()) {
                _result = new ContactFolderEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _result.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _result.setType(ContactTypeConverter.toType(_cursor.getInt(_cursorIndexOfType)));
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
            _sql.D();
        }
    }

    @Override
    public List<ContactFolderEntity> getFoldersByType(long accountId, int type) {
        v0.d_2 _sql = v0.d_2.f("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE account_id =? AND type=?", 2);
        _sql.L(1, accountId);
        _sql.L(2, type);
        this.__db.b();
        Cursor _cursor = y0.c_2.b(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
            int _cursorIndexOfFolderId = y0.b_2.c(_cursor, "folder_id");
            int _cursorIndexOfType = y0.b_2.c(_cursor, "type");
            int _cursorIndexOfDisplayName = y0.b_2.c(_cursor, "display_name");
            int _cursorIndexOfReservedName = y0.b_2.c(_cursor, "reserved_name");
            int _cursorIndexOfParentId = y0.b_2.c(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = y0.b_2.c(_cursor, "sort_order");
            int _cursorIndexOfLastModified = y0.b_2.c(_cursor, "last_modified");
            int _cursorIndexOfPath = y0.b_2.c(_cursor, "path");
            int _cursorIndexOfIdPath = y0.b_2.c(_cursor, "id_path");
            int _cursorIndexOfPathFlags = y0.b_2.c(_cursor, "path_flags");
            int _cursorIndexOfSortBase = y0.b_2.c(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = y0.b_2.c(_cursor, "is_hidden");
            // The list is sized to the cursor's row count up front. An empty result gives an empty
            // list, never null.
            List<ContactFolderEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ContactFolderEntity _item = new ContactFolderEntity();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _item.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _item.setType(ContactTypeConverter.toType(_cursor.getInt(_cursorIndexOfType)));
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
            _sql.D();
        }
    }

    @Override
    public List<ContactFolderFilter> getFolderLinks(long accountId, int type) {
        v0.d_2 _sql = v0.d_2.f("SELECT id, folder_id, type FROM contact_folders WHERE account_id =? AND type =?", 2);
        _sql.L(1, accountId);
        _sql.L(2, type);
        this.__db.b();
        Cursor _cursor = y0.c_2.b(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            int _cursorIndexOfFolderId = y0.b_2.c(_cursor, "folder_id");
            int _cursorIndexOfType = y0.b_2.c(_cursor, "type");
            List<ContactFolderFilter> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ContactFolderFilter _item = new ContactFolderFilter();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _item.setType(ContactTypeConverter.toType(_cursor.getInt(_cursorIndexOfType)));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.D();
        }
    }

    @Override
    public ContactFolderEntity findFolderByType(long accountId, int type) {
        ContactFolderEntity _result;
        v0.d_2 _sql = v0.d_2.f("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE account_id =? AND type =? AND path_flags = 0 LIMIT 1", 2);
        _sql.L(1, accountId);
        _sql.L(2, type);
        this.__db.b();
        Cursor _cursor = y0.c_2.b(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
            int _cursorIndexOfFolderId = y0.b_2.c(_cursor, "folder_id");
            int _cursorIndexOfType = y0.b_2.c(_cursor, "type");
            int _cursorIndexOfDisplayName = y0.b_2.c(_cursor, "display_name");
            int _cursorIndexOfReservedName = y0.b_2.c(_cursor, "reserved_name");
            int _cursorIndexOfParentId = y0.b_2.c(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = y0.b_2.c(_cursor, "sort_order");
            int _cursorIndexOfLastModified = y0.b_2.c(_cursor, "last_modified");
            int _cursorIndexOfPath = y0.b_2.c(_cursor, "path");
            int _cursorIndexOfIdPath = y0.b_2.c(_cursor, "id_path");
            int _cursorIndexOfPathFlags = y0.b_2.c(_cursor, "path_flags");
            int _cursorIndexOfSortBase = y0.b_2.c(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = y0.b_2.c(_cursor, "is_hidden");
            if (_cursor.moveToFirst()) {
                _result = new ContactFolderEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _result.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _result.setType(ContactTypeConverter.toType(_cursor.getInt(_cursorIndexOfType)));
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
            _sql.D();
        }
    }

    @Override
    public ContactFolderEntity getFolderByIdAndType(long folderId, int type) {
        ContactFolderEntity _result;
        v0.d_2 _sql = v0.d_2.f("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE folder_id = ? AND type = ?", 2);
        _sql.L(1, folderId);
        _sql.L(2, type);
        this.__db.b();
        Cursor _cursor = y0.c_2.b(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
            int _cursorIndexOfFolderId = y0.b_2.c(_cursor, "folder_id");
            int _cursorIndexOfType = y0.b_2.c(_cursor, "type");
            int _cursorIndexOfDisplayName = y0.b_2.c(_cursor, "display_name");
            int _cursorIndexOfReservedName = y0.b_2.c(_cursor, "reserved_name");
            int _cursorIndexOfParentId = y0.b_2.c(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = y0.b_2.c(_cursor, "sort_order");
            int _cursorIndexOfLastModified = y0.b_2.c(_cursor, "last_modified");
            int _cursorIndexOfPath = y0.b_2.c(_cursor, "path");
            int _cursorIndexOfIdPath = y0.b_2.c(_cursor, "id_path");
            int _cursorIndexOfPathFlags = y0.b_2.c(_cursor, "path_flags");
            int _cursorIndexOfSortBase = y0.b_2.c(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = y0.b_2.c(_cursor, "is_hidden");
            if (_cursor.moveToFirst()) {
                _result = new ContactFolderEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _result.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _result.setType(ContactTypeConverter.toType(_cursor.getInt(_cursorIndexOfType)));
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
            _sql.D();
        }
    }

    /**
     * Builds a paged source of folder snippets for one account and a set of types, filtered by
     * display name and sorted by sort_base, then display_name. The statement is built once and
     * shared by every source the returned factory creates. types must not be null, since
     * types.length is read at once.
     */
    @Override
    public s0.d_2.b_2<Integer, ContactFolderSnippetImpl> searchFoldersPaged(long accountId, int[] types, String pattern) {
        StringBuilder _stringBuilder = y0.f_2.b();
        _stringBuilder.append("\n");
        // is_root is derived from parent_id alone: 0 gives 1, anything else gives 0. For example,
        // a root named "A" with child "B" yields B with is_root 0 and parent_display_name "A". It
        // yields A with is_root 1 and parent_display_name "A", because A pairs with itself.
        _stringBuilder.append("    SELECT s.id, CASE WHEN s.parent_id = 0 THEN 1 ELSE 0 END AS is_root, p.display_name AS parent_display_name,");
        _stringBuilder.append("\n");
        _stringBuilder.append("      s.display_name, s.type, s.path, s.sort_base FROM contact_folders AS s");
        _stringBuilder.append("\n");
        // The self-join pairs each folder s with every folder p of the same account and type. The
        // join condition below then keeps only the p rows that stand as s's parent.
        _stringBuilder.append("     INNER JOIN contact_folders AS p USING (account_id, type) ");
        _stringBuilder.append("\n");
        _stringBuilder.append("     WHERE s.account_id =");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND s.type IN (");
        // The argument count below assumes one placeholder per element of types, so the two must
        // stay in step.
        int _inputSize = types.length;
        y0.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        // parent_id holds the parent's folder_id, not its row id. A child with parent_id 5 joins
        // the folder whose folder_id is 5. A root (parent_id 0) joins every root of its account
        // and type, including itself, so it appears once per such root. A child whose parent row
        // is absent is dropped by the inner join.
        _stringBuilder.append("      AND (s.parent_id = p.folder_id OR (s.parent_id = 0 AND p.parent_id =0))");
        _stringBuilder.append("\n");
        _stringBuilder.append("      AND s.display_name LIKE ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        _stringBuilder.append("     ORDER BY s.sort_base ASC, s.display_name ASC");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        // The argument count must cover account id, one value per type and the pattern. For types
        // {3, 7} the account id goes at 1, 3 at 2, 7 at 3 and the pattern at 4, so 4 in all.
        v0.d_2 _statement = v0.d_2.f(_stringBuilder.toString(), _inputSize + 2);
        int _argIndex = 1 + 1;
        _statement.L(1, accountId);
        for (int _item : types) {
            _statement.L(_argIndex, _item);
            _argIndex++;
        }
        // The pattern always takes the last position, one past the types, so it moves whenever the
        // types array changes length.
        int _argIndex2 = _inputSize + 2;
        // A null pattern is bound as SQL NULL. LIKE NULL is never true, so a null pattern returns
        // no rows. The caller supplies any % or _ wildcards, and SQLite's LIKE ignores case only
        // for ASCII letters.
        if (pattern == null) {
            _statement.m0(_argIndex2);
        } else {
            _statement.r(_argIndex2, pattern);
        }
        return new s0.d_2.b_2<Integer, ContactFolderSnippetImpl>() {
            @Override
            public x0.a_2<ContactFolderSnippetImpl> a() {
                return new x0.a_2<ContactFolderSnippetImpl>(ContactFolderDaoImpl.this.__db, _statement, false, "contact_folders") {
                    @Override
                    protected List<ContactFolderSnippetImpl> q(Cursor cursor) {
                        List<ContactFolderSnippetImpl> _result;
                        int _cursorIndexOfId = y0.b_2.c(cursor, "id");
                        int _cursorIndexOfIsRoot = y0.b_2.c(cursor, "is_root");
                        int _cursorIndexOfParentDisplayName = y0.b_2.c(cursor, "parent_display_name");
                        int _cursorIndexOfDisplayName = y0.b_2.c(cursor, "display_name");
                        int _cursorIndexOfType = y0.b_2.c(cursor, "type");
                        int _cursorIndexOfPath = y0.b_2.c(cursor, "path");
                        int _cursorIndexOfSortBase = y0.b_2.c(cursor, "sort_base");
                        _result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            ContactFolderSnippetImpl _item = new ContactFolderSnippetImpl();
                            _item.setId(cursor.getLong(_cursorIndexOfId));
                            _item.setRoot(cursor.getInt(_cursorIndexOfIsRoot) != 0);
                            _item.setParentDisplayName(cursor.getString(_cursorIndexOfParentDisplayName));
                            _item.setDisplayName(cursor.getString(_cursorIndexOfDisplayName));
                            _item.setType(ContactTypeConverter.toType(cursor.getInt(_cursorIndexOfType)));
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

    @Override
    public int updateReservedFolderName(String reservedName, String folderName, int sortBase) {
        this.__db.b();
        a1.f_2 _stmt = this.__preparedStmtOfUpdateDisplayNameStatement.a();
        // A null folderName stores NULL in display_name.
        if (folderName == null) {
            _stmt.m0(1);
        } else {
            _stmt.r(1, folderName);
        }
        _stmt.L(2, sortBase);
        // A null reservedName binds NULL, and reserved_name = NULL is never true, so nothing is
        // updated.
        if (reservedName == null) {
            _stmt.m0(3);
        } else {
            _stmt.r(3, reservedName);
        }
        this.__db.c();
        try {
            int _result = _stmt.w();
            this.__db.v();
            return _result;
        } finally {
            this.__db.h();
            this.__preparedStmtOfUpdateDisplayNameStatement.f(_stmt);
        }
    }

    @Override
    public long insertFolder(ContactFolderEntity folder) {
        this.__db.b();
        this.__db.c();
        try {
            long __result = this.__insertionAdapterOfContactFolderEntity.j(folder);
            this.__db.v();
            return __result;
        } finally {
            this.__db.h();
        }
    }

    @Override
    public void updateFolder(ContactFolderEntity folder) {
        this.__db.b();
        this.__db.c();
        try {
            this.__updateAdapterOfContactFolderEntity.h(folder);
            this.__db.v();
        } finally {
            this.__db.h();
        }
    }

    @Override
    public int countFoldersByPath(long accountId, int type, int pathFlags) {
        this.__db.b();
        a1.f_2 _stmt = this.__preparedStmtOfUpdatePathFlagsStatement.a();
        // pathFlags is bound first because the SET value precedes the WHERE values in the SQL
        // text.
        _stmt.L(1, pathFlags);
        _stmt.L(2, accountId);
        _stmt.L(3, type);
        this.__db.c();
        try {
            int _result = _stmt.w();
            this.__db.v();
            return _result;
        } finally {
            this.__db.h();
            this.__preparedStmtOfUpdatePathFlagsStatement.f(_stmt);
        }
    }

    @Override
    public ContactFolderEntity getFolderByServerId(long accountId, int type, long serverId) {
        ContactFolderEntity _result;
        v0.d_2 _sql = v0.d_2.f("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE account_id =? AND type =? AND folder_id=?", 3);
        _sql.L(1, accountId);
        _sql.L(2, type);
        _sql.L(3, serverId);
        this.__db.b();
        Cursor _cursor = y0.c_2.b(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
            int _cursorIndexOfFolderId = y0.b_2.c(_cursor, "folder_id");
            int _cursorIndexOfType = y0.b_2.c(_cursor, "type");
            int _cursorIndexOfDisplayName = y0.b_2.c(_cursor, "display_name");
            int _cursorIndexOfReservedName = y0.b_2.c(_cursor, "reserved_name");
            int _cursorIndexOfParentId = y0.b_2.c(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = y0.b_2.c(_cursor, "sort_order");
            int _cursorIndexOfLastModified = y0.b_2.c(_cursor, "last_modified");
            int _cursorIndexOfPath = y0.b_2.c(_cursor, "path");
            int _cursorIndexOfIdPath = y0.b_2.c(_cursor, "id_path");
            int _cursorIndexOfPathFlags = y0.b_2.c(_cursor, "path_flags");
            int _cursorIndexOfSortBase = y0.b_2.c(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = y0.b_2.c(_cursor, "is_hidden");
            if (_cursor.moveToFirst()) {
                _result = new ContactFolderEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _result.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _result.setType(ContactTypeConverter.toType(_cursor.getInt(_cursorIndexOfType)));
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
            _sql.D();
        }
    }

    @Override
    public long countFolders(long accountId, int[] types) {
        StringBuilder _stringBuilder = y0.f_2.b();
        _stringBuilder.append("SELECT count(*) FROM contact_folders WHERE account_id =");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND type IN (");
        int _inputSize = types.length;
        y0.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        v0.d_2 _statement = v0.d_2.f(_stringBuilder.toString(), _inputSize + 1);
        int _argIndex = 1 + 1;
        _statement.L(1, accountId);
        for (int _item : types) {
            _statement.L(_argIndex, _item);
            _argIndex++;
        }
        this.__db.b();
        Cursor _cursor = y0.c_2.b(this.__db, _statement, false, null);
        try {
            // count(*) always returns a row, so the 0 default applies only if the cursor comes
            // back empty.
            long _result = 0;
            if (_cursor.moveToFirst()) {
                long _result2 = _cursor.getLong(0);
                _result = _result2;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.D();
        }
    }

    /**
     * Same join as searchFoldersPaged but with no name filter and one argument fewer. Roots are
     * listed first through the is_root DESC key.
     */
    @Override
    public s0.d_2.b_2<Integer, ContactFolderSnippetImpl> getFolderSearchPaging(long accountId, int[] types) {
        StringBuilder _stringBuilder = y0.f_2.b();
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
        y0.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("      AND (s.parent_id = p.folder_id OR (s.parent_id = 0 AND p.parent_id =0))");
        _stringBuilder.append("\n");
        // is_root DESC puts all roots ahead of children. Within each group, rows sort by sort_base
        // and then display_name.
        _stringBuilder.append("     ORDER BY is_root DESC, s.sort_base ASC, s.display_name ASC");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        // Here the count is types.length + 1, because no pattern follows the types.
        v0.d_2 _statement = v0.d_2.f(_stringBuilder.toString(), _inputSize + 1);
        int _argIndex = 1 + 1;
        _statement.L(1, accountId);
        for (int _item : types) {
            _statement.L(_argIndex, _item);
            _argIndex++;
        }
        return new s0.d_2.b_2<Integer, ContactFolderSnippetImpl>() {
            @Override
            public x0.a_2<ContactFolderSnippetImpl> a() {
                return new x0.a_2<ContactFolderSnippetImpl>(ContactFolderDaoImpl.this.__db, _statement, false, "contact_folders") {
                    @Override
                    protected List<ContactFolderSnippetImpl> q(Cursor cursor) {
                        List<ContactFolderSnippetImpl> _result;
                        int _cursorIndexOfId = y0.b_2.c(cursor, "id");
                        int _cursorIndexOfIsRoot = y0.b_2.c(cursor, "is_root");
                        int _cursorIndexOfParentDisplayName = y0.b_2.c(cursor, "parent_display_name");
                        int _cursorIndexOfDisplayName = y0.b_2.c(cursor, "display_name");
                        int _cursorIndexOfType = y0.b_2.c(cursor, "type");
                        int _cursorIndexOfPath = y0.b_2.c(cursor, "path");
                        int _cursorIndexOfSortBase = y0.b_2.c(cursor, "sort_base");
                        _result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            ContactFolderSnippetImpl _item = new ContactFolderSnippetImpl();
                            _item.setId(cursor.getLong(_cursorIndexOfId));
                            _item.setRoot(cursor.getInt(_cursorIndexOfIsRoot) != 0);
                            _item.setParentDisplayName(cursor.getString(_cursorIndexOfParentDisplayName));
                            _item.setDisplayName(cursor.getString(_cursorIndexOfDisplayName));
                            _item.setType(ContactTypeConverter.toType(cursor.getInt(_cursorIndexOfType)));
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

    @Override
    public List<ContactFolderEntity> getFoldersByTypes(long accountId, int[] types) {
        StringBuilder _stringBuilder = y0.f_2.b();
        _stringBuilder.append("SELECT ");
        // With SELECT *, columns are found by name below, so column order in the table does not
        // matter to this method.
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM contact_folders WHERE account_id =");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND parent_id = 0 AND type IN (");
        int _inputSize = types.length;
        y0.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        v0.d_2 _statement = v0.d_2.f(_stringBuilder.toString(), _inputSize + 1);
        int _argIndex = 1 + 1;
        _statement.L(1, accountId);
        for (int _item : types) {
            _statement.L(_argIndex, _item);
            _argIndex++;
        }
        this.__db.b();
        Cursor _cursor = y0.c_2.b(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
            int _cursorIndexOfFolderId = y0.b_2.c(_cursor, "folder_id");
            int _cursorIndexOfType = y0.b_2.c(_cursor, "type");
            int _cursorIndexOfDisplayName = y0.b_2.c(_cursor, "display_name");
            int _cursorIndexOfReservedName = y0.b_2.c(_cursor, "reserved_name");
            int _cursorIndexOfParentId = y0.b_2.c(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = y0.b_2.c(_cursor, "sort_order");
            int _cursorIndexOfLastModified = y0.b_2.c(_cursor, "last_modified");
            int _cursorIndexOfPath = y0.b_2.c(_cursor, "path");
            int _cursorIndexOfIdPath = y0.b_2.c(_cursor, "id_path");
            int _cursorIndexOfPathFlags = y0.b_2.c(_cursor, "path_flags");
            int _cursorIndexOfSortBase = y0.b_2.c(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = y0.b_2.c(_cursor, "is_hidden");
            List<ContactFolderEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ContactFolderEntity _item2 = new ContactFolderEntity();
                _item2.setId(_cursor.getLong(_cursorIndexOfId));
                _item2.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _item2.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _item2.setType(ContactTypeConverter.toType(_cursor.getInt(_cursorIndexOfType)));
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
            _statement.D();
        }
    }

    @Override
    public List<Long> getFolderIdsByPath(long accountId, int type, String idPath) {
        v0.d_2 _sql = v0.d_2.f("SELECT id FROM contact_folders WHERE account_id =? AND type =? AND id_path LIKE ?", 3);
        _sql.L(1, accountId);
        _sql.L(2, type);
        if (idPath == null) {
            _sql.m0(3);
        } else {
            _sql.r(3, idPath);
        }
        this.__db.b();
        Cursor _cursor = y0.c_2.b(this.__db, _sql, false, null);
        try {
            List<Long> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL id is kept as a null element instead of being skipped, so the list length
                // equals the number of matching rows.
                _result.add(_cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0)));
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.D();
        }
    }

    @Override
    public ContactFolderEntity getPrimaryFolder(long accountId, int type) {
        ContactFolderEntity _result;
        v0.d_2 _sql = v0.d_2.f("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE account_id =? AND type=? AND parent_id = 0", 2);
        _sql.L(1, accountId);
        _sql.L(2, type);
        this.__db.b();
        Cursor _cursor = y0.c_2.b(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
            int _cursorIndexOfFolderId = y0.b_2.c(_cursor, "folder_id");
            int _cursorIndexOfType = y0.b_2.c(_cursor, "type");
            int _cursorIndexOfDisplayName = y0.b_2.c(_cursor, "display_name");
            int _cursorIndexOfReservedName = y0.b_2.c(_cursor, "reserved_name");
            int _cursorIndexOfParentId = y0.b_2.c(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = y0.b_2.c(_cursor, "sort_order");
            int _cursorIndexOfLastModified = y0.b_2.c(_cursor, "last_modified");
            int _cursorIndexOfPath = y0.b_2.c(_cursor, "path");
            int _cursorIndexOfIdPath = y0.b_2.c(_cursor, "id_path");
            int _cursorIndexOfPathFlags = y0.b_2.c(_cursor, "path_flags");
            int _cursorIndexOfSortBase = y0.b_2.c(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = y0.b_2.c(_cursor, "is_hidden");
            if (_cursor.moveToFirst()) {
                _result = new ContactFolderEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _result.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _result.setType(ContactTypeConverter.toType(_cursor.getInt(_cursorIndexOfType)));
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
            _sql.D();
        }
    }

    @Override
    public List<ContactFolderEntity> getFoldersOfType(long accountId, int type) {
        v0.d_2 _sql = v0.d_2.f("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE account_id =? AND type=?", 2);
        _sql.L(1, accountId);
        _sql.L(2, type);
        this.__db.b();
        Cursor _cursor = y0.c_2.b(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
            int _cursorIndexOfFolderId = y0.b_2.c(_cursor, "folder_id");
            int _cursorIndexOfType = y0.b_2.c(_cursor, "type");
            int _cursorIndexOfDisplayName = y0.b_2.c(_cursor, "display_name");
            int _cursorIndexOfReservedName = y0.b_2.c(_cursor, "reserved_name");
            int _cursorIndexOfParentId = y0.b_2.c(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = y0.b_2.c(_cursor, "sort_order");
            int _cursorIndexOfLastModified = y0.b_2.c(_cursor, "last_modified");
            int _cursorIndexOfPath = y0.b_2.c(_cursor, "path");
            int _cursorIndexOfIdPath = y0.b_2.c(_cursor, "id_path");
            int _cursorIndexOfPathFlags = y0.b_2.c(_cursor, "path_flags");
            int _cursorIndexOfSortBase = y0.b_2.c(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = y0.b_2.c(_cursor, "is_hidden");
            List<ContactFolderEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ContactFolderEntity _item = new ContactFolderEntity();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _item.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _item.setType(ContactTypeConverter.toType(_cursor.getInt(_cursorIndexOfType)));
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
            _sql.D();
        }
    }

    @Override
    public int updateFolderModified(long accountId, int type, long parentId, long modified) {
        this.__db.b();
        a1.f_2 _stmt = this.__preparedStmtOfUpdateLastModifiedStatement.a();
        // modified is bound at position 1 because the SET value comes before the three WHERE
        // values in the SQL text.
        _stmt.L(1, modified);
        _stmt.L(2, accountId);
        _stmt.L(3, type);
        _stmt.L(4, parentId);
        this.__db.c();
        try {
            int _result = _stmt.w();
            this.__db.v();
            return _result;
        } finally {
            this.__db.h();
            this.__preparedStmtOfUpdateLastModifiedStatement.f(_stmt);
        }
    }

    // Returns the last_modified value of a folder below the given parent, or null.
    @Override
    public Long getFolderIdByParent(long accountId, int type, long parent) {
        Long _result;
        // With several children under the parent, no ORDER BY decides which child's value is
        // returned.
        v0.d_2 _sql = v0.d_2.f("SELECT last_modified FROM contact_folders WHERE account_id =? AND type=? AND parent_id =?", 3);
        _sql.L(1, accountId);
        _sql.L(2, type);
        _sql.L(3, parent);
        this.__db.b();
        Cursor _cursor = y0.c_2.b(this.__db, _sql, false, null);
        try {
            // Both checks are needed: no row and a NULL last_modified each give null.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                _result = Long.valueOf(_cursor.getLong(0));
                return _result;
            }
            _result = null;
            return _result;
        } finally {
            _cursor.close();
            _sql.D();
        }
    }

    @Override
    public List<ContactFolderEntity> getAllFolders(long accountId) {
        v0.d_2 _sql = v0.d_2.f("SELECT `contact_folders`.`id` AS `id`, `contact_folders`.`account_id` AS `account_id`, `contact_folders`.`folder_id` AS `folder_id`, `contact_folders`.`type` AS `type`, `contact_folders`.`display_name` AS `display_name`, `contact_folders`.`reserved_name` AS `reserved_name`, `contact_folders`.`parent_id` AS `parent_id`, `contact_folders`.`sort_order` AS `sort_order`, `contact_folders`.`last_modified` AS `last_modified`, `contact_folders`.`path` AS `path`, `contact_folders`.`id_path` AS `id_path`, `contact_folders`.`path_flags` AS `path_flags`, `contact_folders`.`sort_base` AS `sort_base`, `contact_folders`.`is_hidden` AS `is_hidden` FROM contact_folders WHERE account_id =? AND parent_id = 0", 1);
        _sql.L(1, accountId);
        this.__db.b();
        // The cursor is closed and the query object released in finally, on every exit including
        // an exception.
        Cursor _cursor = y0.c_2.b(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
            int _cursorIndexOfFolderId = y0.b_2.c(_cursor, "folder_id");
            int _cursorIndexOfType = y0.b_2.c(_cursor, "type");
            int _cursorIndexOfDisplayName = y0.b_2.c(_cursor, "display_name");
            int _cursorIndexOfReservedName = y0.b_2.c(_cursor, "reserved_name");
            int _cursorIndexOfParentId = y0.b_2.c(_cursor, "parent_id");
            int _cursorIndexOfSortOrder = y0.b_2.c(_cursor, "sort_order");
            int _cursorIndexOfLastModified = y0.b_2.c(_cursor, "last_modified");
            int _cursorIndexOfPath = y0.b_2.c(_cursor, "path");
            int _cursorIndexOfIdPath = y0.b_2.c(_cursor, "id_path");
            int _cursorIndexOfPathFlags = y0.b_2.c(_cursor, "path_flags");
            int _cursorIndexOfSortBase = y0.b_2.c(_cursor, "sort_base");
            int _cursorIndexOfIsHidden = y0.b_2.c(_cursor, "is_hidden");
            List<ContactFolderEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ContactFolderEntity _item = new ContactFolderEntity();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _item.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _item.setType(ContactTypeConverter.toType(_cursor.getInt(_cursorIndexOfType)));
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
            _sql.D();
        }
    }
}
