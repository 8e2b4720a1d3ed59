package app.contacts5;

import android.database.Cursor;

import a1.f_2;
import androidx.room.h_2;
import converter.ContactTypeConverter;
import converter.SyncFlagConverter;
import entity.ContactDirtySyncEntity;
import v0.a_2;
import v0.b_2;
import v0.d_2;
import v0.e_2;
import y0.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人变更同步队列（contact_dirty_sync 表）的 DAO 实现，提供增删改查操作。
 */
public final class ContactDirtySyncDao implements ContactGroupDao {

    public ContactDirtySyncDao(final h_2 __db) {
        this.database = __db;
        this.insertAdapter = new b_2<ContactDirtySyncEntity>(__db) {
            @Override
            public String d() {
                // OR IGNORE makes a row that breaks a table constraint get skipped without an
                // error. nullif turns an id of 0 into NULL, so an entity that has not been stored
                // yet never writes 0 into the id column.
                return "INSERT OR IGNORE INTO `contact_dirty_sync` (`id`,`account_id`,`sync_flag`,`contact_row_id`,`contact_id`,`folder_id`,`type`,`retry_count`,`data_1`,`data_2`,`data_3`,`data_4`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(final f_2 statement,
                                                  final ContactDirtySyncEntity entity) {
                // The bind positions 1 to 12 must follow the column order in the INSERT text
                // above. Adding or moving a column means changing both places.
                statement.L(1, entity.getId());
                statement.L(2, entity.getAccountId());
                // Sync flag and type are stored as the values their converters produce. Queries
                // that filter on these columns must be given the converted values.
                statement.L(3, SyncFlagConverter.toValue(entity.getSyncFlag()));
                statement.L(4, entity.getContactRowId());
                statement.L(5, entity.getContactId());
                statement.L(6, entity.getFolderId());
                statement.L(7, ContactTypeConverter.toValue(entity.getType()));
                statement.L(8, entity.getRetryCount());
                // Only data_1 to data_4 are checked for null. The other fields go through the same
                // call without a check.
                if (entity.getData1() == null) {
                    statement.m0(9);
                } else {
                    statement.r(9, entity.getData1());
                }
                if (entity.getData2() == null) {
                    statement.m0(10);
                } else {
                    statement.r(10, entity.getData2());
                }
                if (entity.getData3() == null) {
                    statement.m0(11);
                } else {
                    statement.r(11, entity.getData3());
                }
                if (entity.getData4() == null) {
                    statement.m0(12);
                } else {
                    statement.r(12, entity.getData4());
                }
            }
        };
        this.deleteAdapter = new a_2<ContactDirtySyncEntity>(__db) {
            @Override
            public String d() {
                return "DELETE FROM `contact_dirty_sync` WHERE `id` = ?";
            }

            @Override
            public void g(final f_2 statement,
                                                  final ContactDirtySyncEntity entity) {
                statement.L(1, entity.getId());
            }
        };
        this.updateAdapter = new a_2<ContactDirtySyncEntity>(__db) {
            @Override
            public String d() {
                // OR ABORT stops this statement on a constraint violation, so a failed update
                // leaves the row as it was.
                return "UPDATE OR ABORT `contact_dirty_sync` SET `id` = ?,`account_id` = ?,`sync_flag` = ?,`contact_row_id` = ?,`contact_id` = ?,`folder_id` = ?,`type` = ?,`retry_count` = ?,`data_1` = ?,`data_2` = ?,`data_3` = ?,`data_4` = ? WHERE `id` = ?";
            }

            @Override
            public void g(final f_2 statement,
                                                  final ContactDirtySyncEntity entity) {
                // Positions 1 to 12 follow the SET order. Position 13 is the WHERE key.
                statement.L(1, entity.getId());
                statement.L(2, entity.getAccountId());
                statement.L(3, SyncFlagConverter.toValue(entity.getSyncFlag()));
                statement.L(4, entity.getContactRowId());
                statement.L(5, entity.getContactId());
                statement.L(6, entity.getFolderId());
                statement.L(7, ContactTypeConverter.toValue(entity.getType()));
                statement.L(8, entity.getRetryCount());
                if (entity.getData1() == null) {
                    statement.m0(9);
                } else {
                    statement.r(9, entity.getData1());
                }
                if (entity.getData2() == null) {
                    statement.m0(10);
                } else {
                    statement.r(10, entity.getData2());
                }
                if (entity.getData3() == null) {
                    statement.m0(11);
                } else {
                    statement.r(11, entity.getData3());
                }
                if (entity.getData4() == null) {
                    statement.m0(12);
                } else {
                    statement.r(12, entity.getData4());
                }
                // The key is the entity's own id, and SET writes that same id back. An update can
                // therefore never move a row to another id. An entity whose id matches no row
                // changes nothing.
                statement.L(13, entity.getId());
            }
        };
        this.deleteByContactRowIdStatement = new e_2(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM contact_dirty_sync WHERE contact_row_id =?";
                return _query;
            }
        };
        this.deleteByAccountIdStatement = new e_2(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM contact_dirty_sync WHERE account_id =?";
                return _query;
            }
        };
        this.deleteByAccountAndTypeStatement = new e_2(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM contact_dirty_sync WHERE account_id =? AND type =?";
                return _query;
            }
        };
    }

    private final h_2 database;

    private final b_2<ContactDirtySyncEntity> insertAdapter;

    private final a_2<ContactDirtySyncEntity> deleteAdapter;

    private final a_2<ContactDirtySyncEntity> updateAdapter;

    private final e_2 deleteByContactRowIdStatement;

    private final e_2 deleteByAccountIdStatement;

    private final e_2 deleteByAccountAndTypeStatement;

    @Override
    public long insert(final ContactDirtySyncEntity entity) {
        database.b();
        database.c();
        // The try/finally makes h() run even when the write throws. The v() call is reached only
        // on success.
        try {
            final long _result = insertAdapter.j(entity);
            database.v();
            return _result;
        } finally {
            database.h();
        }
    }

    @Override
    public int update(final ContactDirtySyncEntity entity) {
        database.b();
        database.c();
        try {
            int _total = 0;
            _total += updateAdapter.h(entity);
            database.v();
            return _total;
        } finally {
            database.h();
        }
    }

    @Override
    public int deleteByIds(final long[] contactRowIds) {
        database.b();
        final StringBuilder _stringBuilder = y0.f_2.b();
        // The IN list gets exactly one placeholder per array element. The loop below binds them in
        // the same order, starting at index 1. A null array fails at .length before any SQL is
        // built.
        _stringBuilder.append("DELETE FROM contact_dirty_sync WHERE contact_row_id IN (");
        y0.f_2.a(_stringBuilder, contactRowIds.length);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final f_2 _stmt = database.e(_sql);
        int _argIndex = 1;
        // The values are matched against contact_row_id, not the primary key id.
        for (long _item : contactRowIds) {
            _stmt.L(_argIndex, _item);
            _argIndex++;
        }
        // The statement is built and bound before c() is called. Only its execution sits inside
        // the try block.
        database.c();
        try {
            final int _result = _stmt.w();
            database.v();
            return _result;
        } finally {
            database.h();
        }
    }

    @Override
    public ContactDirtySyncEntity findById(final long rowId) {
        // This filters on contact_row_id, not on the id column.
        final String _sql = "SELECT `contact_dirty_sync`.`id` AS `id`, `contact_dirty_sync`.`account_id` AS `account_id`, `contact_dirty_sync`.`sync_flag` AS `sync_flag`, `contact_dirty_sync`.`contact_row_id` AS `contact_row_id`, `contact_dirty_sync`.`contact_id` AS `contact_id`, `contact_dirty_sync`.`folder_id` AS `folder_id`, `contact_dirty_sync`.`type` AS `type`, `contact_dirty_sync`.`retry_count` AS `retry_count`, `contact_dirty_sync`.`data_1` AS `data_1`, `contact_dirty_sync`.`data_2` AS `data_2`, `contact_dirty_sync`.`data_3` AS `data_3`, `contact_dirty_sync`.`data_4` AS `data_4` FROM contact_dirty_sync WHERE contact_row_id =?";
        final d_2 _statement = d_2.f(_sql, 1);
        int _argIndex = 1;
        _statement.L(_argIndex, rowId);
        database.b();
        final Cursor _cursor = c_2.b(database, _statement, false, null);
        try {
            // Column positions are resolved by name once, before any row is read. The setters
            // below depend on these names matching the SELECT aliases.
            final int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            final int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
            final int _cursorIndexOfSyncFlag = y0.b_2.c(_cursor, "sync_flag");
            final int _cursorIndexOfContactRowId = y0.b_2.c(_cursor, "contact_row_id");
            final int _cursorIndexOfContactId = y0.b_2.c(_cursor, "contact_id");
            final int _cursorIndexOfFolderId = y0.b_2.c(_cursor, "folder_id");
            final int _cursorIndexOfType = y0.b_2.c(_cursor, "type");
            final int _cursorIndexOfRetryCount = y0.b_2.c(_cursor, "retry_count");
            final int _cursorIndexOfData1 = y0.b_2.c(_cursor, "data_1");
            final int _cursorIndexOfData2 = y0.b_2.c(_cursor, "data_2");
            final int _cursorIndexOfData3 = y0.b_2.c(_cursor, "data_3");
            final int _cursorIndexOfData4 = y0.b_2.c(_cursor, "data_4");
            final ContactDirtySyncEntity _result;
            // Only the first row is read. If several rows share a contact_row_id, one of them is
            // returned, and without ORDER BY it is not defined which one. With no match the result
            // is null.
            if (_cursor.moveToFirst()) {
                _result = new ContactDirtySyncEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _result.setSyncFlag(SyncFlagConverter.fromValue(_cursor.getInt(_cursorIndexOfSyncFlag)));
                _result.setContactRowId(_cursor.getLong(_cursorIndexOfContactRowId));
                _result.setContactId(_cursor.getLong(_cursorIndexOfContactId));
                _result.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _result.setType(ContactTypeConverter.fromValue(_cursor.getInt(_cursorIndexOfType)));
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
            // The cursor is closed and D() is called on every path, including when a read or
            // converter throws.
            _cursor.close();
            _statement.D();
        }
    }

    @Override
    public List<ContactDirtySyncEntity> findByFlag(final long accountId, final int syncFlag) {
        // The results are unordered because there is no ORDER BY.
        final String _sql = "SELECT `contact_dirty_sync`.`id` AS `id`, `contact_dirty_sync`.`account_id` AS `account_id`, `contact_dirty_sync`.`sync_flag` AS `sync_flag`, `contact_dirty_sync`.`contact_row_id` AS `contact_row_id`, `contact_dirty_sync`.`contact_id` AS `contact_id`, `contact_dirty_sync`.`folder_id` AS `folder_id`, `contact_dirty_sync`.`type` AS `type`, `contact_dirty_sync`.`retry_count` AS `retry_count`, `contact_dirty_sync`.`data_1` AS `data_1`, `contact_dirty_sync`.`data_2` AS `data_2`, `contact_dirty_sync`.`data_3` AS `data_3`, `contact_dirty_sync`.`data_4` AS `data_4` FROM contact_dirty_sync WHERE account_id =? AND sync_flag =?";
        final d_2 _statement = d_2.f(_sql, 2);
        int _argIndex = 1;
        _statement.L(_argIndex, accountId);
        _argIndex = 2;
        // syncFlag is bound as a raw int. It must be the value SyncFlagConverter.toValue stores,
        // or nothing will match.
        _statement.L(_argIndex, syncFlag);
        database.b();
        final Cursor _cursor = c_2.b(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            final int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
            final int _cursorIndexOfSyncFlag = y0.b_2.c(_cursor, "sync_flag");
            final int _cursorIndexOfContactRowId = y0.b_2.c(_cursor, "contact_row_id");
            final int _cursorIndexOfContactId = y0.b_2.c(_cursor, "contact_id");
            final int _cursorIndexOfFolderId = y0.b_2.c(_cursor, "folder_id");
            final int _cursorIndexOfType = y0.b_2.c(_cursor, "type");
            final int _cursorIndexOfRetryCount = y0.b_2.c(_cursor, "retry_count");
            final int _cursorIndexOfData1 = y0.b_2.c(_cursor, "data_1");
            final int _cursorIndexOfData2 = y0.b_2.c(_cursor, "data_2");
            final int _cursorIndexOfData3 = y0.b_2.c(_cursor, "data_3");
            final int _cursorIndexOfData4 = y0.b_2.c(_cursor, "data_4");
            // The list is sized from the row count. When nothing matches, the result is an empty
            // list, never null.
            final List<ContactDirtySyncEntity> _result = new ArrayList<ContactDirtySyncEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContactDirtySyncEntity _item;
                _item = new ContactDirtySyncEntity();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
                _item.setSyncFlag(SyncFlagConverter.fromValue(_cursor.getInt(_cursorIndexOfSyncFlag)));
                _item.setContactRowId(_cursor.getLong(_cursorIndexOfContactRowId));
                _item.setContactId(_cursor.getLong(_cursorIndexOfContactId));
                _item.setFolderId(_cursor.getLong(_cursorIndexOfFolderId));
                _item.setType(ContactTypeConverter.fromValue(_cursor.getInt(_cursorIndexOfType)));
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
            _statement.D();
        }
    }

    @Override
    public int countByType(final long accountId, final int type) {
        database.b();
        final f_2 _stmt = deleteByAccountAndTypeStatement.a();
        int _argIndex = 1;
        _stmt.L(_argIndex, accountId);
        _argIndex = 2;
        _stmt.L(_argIndex, type);
        database.c();
        try {
            final int _result = _stmt.w();
            database.v();
            return _result;
        } finally {
            database.h();
            deleteByAccountAndTypeStatement.f(_stmt);
        }
    }
}
