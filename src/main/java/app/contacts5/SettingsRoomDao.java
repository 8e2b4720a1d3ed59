package app.contacts5;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import entity.SettingEntity;

/**
 * Room DAO for the `settings` table. The four statement holders are built once here and reused by
 * every call.
 */
public final class SettingsRoomDao implements DomainDao {
  private final RoomDatabase database;

  private final v0.b_2<SettingEntity> __insertionAdapterOfSettingEntity;

  private final v0.a_2<SettingEntity> __updateAdapterOfSettingEntity;

  private final v0.e_2 deleteByAccountStatement;

  private final v0.e_2 deleteByKeyStatement;

  public SettingsRoomDao(final RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfSettingEntity = new v0.b_2<SettingEntity>(__db) {
      @Override
      public String d() {
        // nullif(?, 0) binds an id of 0 as NULL, so SQLite assigns a new rowid. Any nonzero id
        // replaces the row that already has it.
        return "INSERT OR REPLACE INTO `settings` (`id`,`account_id`,`domain`,`name`,`value`,`last_synced`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void g(final a1.f_2 statement, final SettingEntity entity) {
        statement.L(1, entity.getId());
        statement.L(2, entity.getAccountId());
        if (entity.getDomain() == null) {
          statement.m0(3);
        } else {
          statement.r(3, entity.getDomain());
        }
        if (entity.getName() == null) {
          statement.m0(4);
        } else {
          statement.r(4, entity.getName());
        }
        if (entity.getValue() == null) {
          statement.m0(5);
        } else {
          statement.r(5, entity.getValue());
        }
        statement.L(6, entity.getLastSynced());
      }
    };
    this.__updateAdapterOfSettingEntity = new v0.a_2<SettingEntity>(__db) {
      @Override
      public String d() {
        // The id is bound twice: slot 1 sets it and slot 7 selects the row to update.
        return "UPDATE OR ABORT `settings` SET `id` = ?,`account_id` = ?,`domain` = ?,`name` = ?,`value` = ?,`last_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void g(final a1.f_2 statement, final SettingEntity entity) {
        statement.L(1, entity.getId());
        statement.L(2, entity.getAccountId());
        if (entity.getDomain() == null) {
          statement.m0(3);
        } else {
          statement.r(3, entity.getDomain());
        }
        if (entity.getName() == null) {
          statement.m0(4);
        } else {
          statement.r(4, entity.getName());
        }
        if (entity.getValue() == null) {
          statement.m0(5);
        } else {
          statement.r(5, entity.getValue());
        }
        statement.L(6, entity.getLastSynced());
        statement.L(7, entity.getId());
      }
    };
    this.deleteByAccountStatement = new v0.e_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM settings WHERE account_id =?";
        return _query;
      }
    };
    this.deleteByKeyStatement = new v0.e_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM settings WHERE account_id =? AND domain =? AND name =?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SettingEntity vararg) {
    this.database.b();
    // h sits in finally, so it runs even when the insert throws. v is reached only when j returns
    // normally.
    this.database.c();
    try {
      final long _result = this.__insertionAdapterOfSettingEntity.j(vararg);
      this.database.v();
      return _result;
    } finally {
      this.database.h();
    }
  }

  @Override
  public SettingEntity findByDomainName(final long accountId, final String domain, final String name) {
    final String _sql = "SELECT `settings`.`id` AS `id`, `settings`.`account_id` AS `account_id`, `settings`.`domain` AS `domain`, `settings`.`name` AS `name`, `settings`.`value` AS `value`, `settings`.`last_synced` AS `last_synced` FROM settings WHERE account_id =? AND domain =? AND name =?";
    final v0.d_2 _statement = v0.d_2.f(_sql, 3);
    int _argIndex = 1;
    _statement.L(_argIndex, accountId);
    _argIndex = 2;
    if (domain == null) {
      _statement.m0(_argIndex);
    } else {
      _statement.r(_argIndex, domain);
    }
    _argIndex = 3;
    if (name == null) {
      _statement.m0(_argIndex);
    } else {
      _statement.r(_argIndex, name);
    }
    this.database.b();
    final Cursor _cursor = y0.c_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
      final int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
      final int _cursorIndexOfDomain = y0.b_2.c(_cursor, "domain");
      final int _cursorIndexOfName = y0.b_2.c(_cursor, "name");
      final int _cursorIndexOfValue = y0.b_2.c(_cursor, "value");
      final int _cursorIndexOfLastSynced = y0.b_2.c(_cursor, "last_synced");
      final SettingEntity _result;
      // An empty result leaves _result null rather than throwing.
      if (_cursor.moveToFirst()) {
        _result = new SettingEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _result.setDomain(_tmpDomain);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _result.setValue(_tmpValue);
        final long _tmpLastSynced;
        _tmpLastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
        _result.setLastSynced(_tmpLastSynced);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if reading a column throws.
      _cursor.close();
      _statement.D();
    }
  }

  @Override
  public int countByDomainName(final long accountId, final String domain, final String name) {
    this.database.b();
    final a1.f_2 _stmt = this.deleteByKeyStatement.a();
    // Slots follow the WHERE clause order: account_id, domain, name.
    int _argIndex = 1;
    _stmt.L(_argIndex, accountId);
    _argIndex = 2;
    // A null binds SQL NULL, which `domain =?` never matches.
    if (domain == null) {
      _stmt.m0(_argIndex);
    } else {
      _stmt.r(_argIndex, domain);
    }
    _argIndex = 3;
    if (name == null) {
      _stmt.m0(_argIndex);
    } else {
      _stmt.r(_argIndex, name);
    }
    this.database.c();
    try {
      final int _result = _stmt.w();
      this.database.v();
      return _result;
    } finally {
      this.database.h();
      // The statement is handed back to its holder after h, on both the normal and the exception
      // path.
      this.deleteByKeyStatement.f(_stmt);
    }
  }
}
