/*
 * Stores members of a group in contact_public_users and reads them back as PublicUserEntity
 * objects. The constructor prepares one insert statement that skips rows clashing with a key, and
 * insert runs it in a transaction. countByGroup counts a group's rows, and findByGroup returns up
 * to a given number of them. All three methods use the shared RoomDatabase. The two queries close
 * their cursor and release their pooled query in a finally block.
 */
package app.contacts5;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.PublicUserEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PublicUserDaoImpl implements MailGroupDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter<PublicUserEntity> __insertAdapterOfPublicUserEntity;

  public PublicUserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPublicUserEntity = new EntityInsertionAdapter<PublicUserEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a clashing row is not written and insert gets -1. nullif turns an unset
        // id of 0 into NULL so the database supplies the id.
        return "INSERT OR IGNORE INTO `contact_public_users` (`id`,`group_id`,`contact_id`,`email_address`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublicUserEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getContactId());
        // A null email address is bound as SQL NULL, since bindString does not accept null.
        if (value.getEmailAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmailAddress());
        }
      }
    };
  }

  // Returns the number of member rows in the group. count(*) always yields exactly one row, so an
  // empty group returns 0 from the count itself; the 0 fallback covers only an empty cursor.
  @Override
  public long countByGroup(long groupId) {
    final String _sql = "SELECT count(*) FROM contact_public_users WHERE group_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        final long _tmp;
        _tmp = _cursor.getLong(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the new row id, or -1 when the insert was skipped because the row clashed with an
  // existing key. If the insert throws, the transaction is rolled back.
  @Override
  public long insert(PublicUserEntity publicUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = this.__insertAdapterOfPublicUserEntity.insertAndReturnId(publicUser);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns at most limit rows of the group, in no fixed order because the query has no ORDER BY.
  // For example, limit 2 with five members returns two of them. SQLite treats a negative LIMIT as
  // no limit, so -1 returns the whole group, while 0 returns an empty list.
  @Override
  public List<PublicUserEntity> findByGroup(long groupId, int limit) {
    final String _sql = "SELECT `contact_public_users`.`id` AS `id`, `contact_public_users`.`group_id` AS `group_id`, `contact_public_users`.`contact_id` AS `contact_id`, `contact_public_users`.`email_address` AS `email_address` FROM contact_public_users WHERE group_id =? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
      final List<PublicUserEntity> _result = new ArrayList<PublicUserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PublicUserEntity _item;
        _item = new PublicUserEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
        _item.setContactId(_cursor.getLong(_cursorIndexOfContactId));
        // email_address may hold NULL, and getString returns that as null.
        _item.setEmailAddress(_cursor.getString(_cursorIndexOfEmailAddress));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
