/*
 * Stores and reads per-account message records in the message_fixes table. The constructor
 * prepares one reusable insert statement. Its bind step stores the entity's type through
 * MessageTypeConverter and its attachment flag as 0 or 1. insert runs that statement inside a
 * transaction, and findByType reads rows back by reversing both conversions. Both methods work on
 * the shared RoomDatabase and release their statement or cursor before returning.
 */
package app.contacts5;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.MessageTypeConverter;
import entity.MessageFixEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageFixDaoImpl implements MessageDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call. Its statement replaces any
  // existing row that clashes with a unique key instead of failing.
  private final EntityInsertionAdapter<MessageFixEntity> __insertAdapterOfMessageFixEntity;

  public MessageFixDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfMessageFixEntity = new EntityInsertionAdapter<MessageFixEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity whose id was never set leaves the id for
        // the database to fill rather than writing 0.
        return "INSERT OR REPLACE INTO `message_fixes` (`id`,`account_id`,`message_type`,`message_id`,`has_attachments`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageFixEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        stmt.bindLong(3, MessageTypeConverter.fromMessageType(value.getType()));
        stmt.bindLong(4, value.getMessageId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0. findByType reads any
        // nonzero value back as true.
        final int _tmp = value.getHasAttachments() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
  }

  // Returns every row of the account with the given stored type code, or an empty list when none
  // match. The type is bound as a raw int, so it must be the same number that
  // MessageTypeConverter.fromMessageType writes on insert.
  @Override
  public List<MessageFixEntity> findByType(long accountId, int type) {
    final String _sql = "SELECT `message_fixes`.`id` AS `id`, `message_fixes`.`account_id` AS `account_id`, `message_fixes`.`message_type` AS `message_type`, `message_fixes`.`message_id` AS `message_id`, `message_fixes`.`has_attachments` AS `has_attachments` FROM message_fixes WHERE account_id =? AND message_type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory, so the finally block must close it; the pooled query
    // is released there too.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfHasAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachments");
      final List<MessageFixEntity> _result = new ArrayList<MessageFixEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageFixEntity _item;
        _item = new MessageFixEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _item.setType(MessageTypeConverter.toMessageType(_tmp));
        _item.setMessageId(_cursor.getLong(_cursorIndexOfMessageId));
        final boolean _tmp_1;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasAttachments);
        _tmp_1 = _tmp_2 != 0;
        _item.setHasAttachments(_tmp_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the insert in its own transaction. If binding or the insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the work back.
  @Override
  public Long insert(MessageFixEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long _result = this.__insertAdapterOfMessageFixEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
