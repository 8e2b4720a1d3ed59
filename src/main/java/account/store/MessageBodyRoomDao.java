/*
 * Reads and writes rows of the message_bodies table through Room's SQLite layer, with lookups
 * keyed by account id, message id and scope. The constructor builds five reusable statement
 * holders over one shared RoomDatabase: an insert adapter, a delete adapter and an update adapter
 * keyed by id, plus two shared statements for the load-state update and the date-based delete.
 * Each query binds its arguments in placeholder order, reads at most the first cursor row, and
 * releases the cursor and query in finally. Each write asserts it is off the main thread and runs
 * in its own transaction, which commits only if the statement finishes without throwing.
 */
package account.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mail.model.MessageBodyEntity;
import converter.AttachmentListConverter;
import converter.DateConverter;
import converter.LoadStateConverter;
import converter.LocaleConverter;
import converter.RecipientListConverter;
import entity.MessageFlags;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageBodyRoomDao implements MessagePartDao {
  // Shared database handle. Every method uses it for the main-thread check, for transactions and
  // for running queries, so all statements here run on the same connection pool.
  private final RoomDatabase __db;

  // Inserts whole entities. Both insertBody and insertMessageBodies go through it, so they share
  // the same conflict rule and the same column binding.
  private final EntityInsertionAdapter<MessageBodyEntity> __insertionAdapterOfMessageBodyEntity;

  // Deletes one row matched only by the entity's id. Every other field of the entity passed in is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<MessageBodyEntity> __deletionAdapterOfMessageBodyEntity;

  // Overwrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<MessageBodyEntity> __updateAdapterOfMessageBodyEntity;

  // Reusable statement that sets load_state for one account, message and scope. It is acquired and
  // released around each updateLoadState call.
  private final SharedSQLiteStatement __updateAdapterOfMessageBodyEntity_1;

  // Reusable statement that deletes rows of one account and scope received before a cutoff.
  // deleteBodiesBefore acquires and releases it.
  private final SharedSQLiteStatement __updateAdapterOfMessageBodyEntity_2;

  // Builds each statement holder once. Their SQL is compiled lazily when the holder is first used,
  // and the holders are then reused for the life of this object.
  public MessageBodyRoomDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageBodyEntity = new EntityInsertionAdapter<MessageBodyEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is not stored
        // with key 0. OR IGNORE skips a row that breaks a constraint instead of failing, and the
        // returned id is then -1. Placeholder order must stay in step with bind below.
        return "INSERT OR IGNORE INTO `message_bodies` (`id`,`scope`,`account_id`,`message_id`,`received_dt`,`load_state`,`is_fishing`,`has_unsafe_attachments`,`to_recipients`,`cc_recipients`,`bcc_recipients`,`attachments`,`sender_locale`,`body`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageBodyEntity value) {
        // Slots 1 to 14 follow the column list of the INSERT exactly. Adding or reordering a
        // column means changing both the SQL and this sequence.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getScope());
        stmt.bindLong(3, value.getAccountId());
        stmt.bindLong(4, value.getMessageId());
        stmt.bindLong(5, DateConverter.fromDate(value.getReceivedDateTime()));
        stmt.bindLong(6, LoadStateConverter.toInt(value.getLoadState()));
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers below
        // treat any nonzero value as true.
        final int _tmp_1;
        _tmp_1 = value.isFishing() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasUnsafeAttachments() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        // The recipient lists, the attachments and the locale are stored as text produced by the
        // converters. A null from a converter is stored as SQL NULL rather than as an empty
        // string.
        final String _tmp_3 = RecipientListConverter.toJson(value.getToRecipients());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final String _tmp_4 = RecipientListConverter.toJson(value.getCcRecipients());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_4);
        }
        final String _tmp_5 = RecipientListConverter.toJson(value.getBccRecipients());
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_5);
        }
        final String _tmp_6 = AttachmentListConverter.toJson(value.getAttachments());
        if (_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_6);
        }
        final String _tmp_7 = LocaleConverter.toTag(value.getSenderLocale());
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_7);
        }
        // The body is bound as NULL when absent. getBodyText and getBodySize then return null for
        // such a row.
        if (value.getBody() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBody());
        }
      }
    };
    this.__deletionAdapterOfMessageBodyEntity = new EntityDeletionOrUpdateAdapter<MessageBodyEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row. If no row has that id, nothing is deleted and handle
        // reports 0.
        return "DELETE FROM `message_bodies` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageBodyEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMessageBodyEntity = new EntityDeletionOrUpdateAdapter<MessageBodyEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement. The exception then escapes
        // updateBody, whose transaction rolls back. The id is both set and used in WHERE, so the
        // key itself never changes.
        return "UPDATE OR ABORT `message_bodies` SET `id` = ?,`scope` = ?,`account_id` = ?,`message_id` = ?,`received_dt` = ?,`load_state` = ?,`is_fishing` = ?,`has_unsafe_attachments` = ?,`to_recipients` = ?,`cc_recipients` = ?,`bcc_recipients` = ?,`attachments` = ?,`sender_locale` = ?,`body` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageBodyEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getScope());
        stmt.bindLong(3, value.getAccountId());
        stmt.bindLong(4, value.getMessageId());
        stmt.bindLong(5, DateConverter.fromDate(value.getReceivedDateTime()));
        stmt.bindLong(6, LoadStateConverter.toInt(value.getLoadState()));
        final int _tmp_1;
        _tmp_1 = value.isFishing() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasUnsafeAttachments() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final String _tmp_3 = RecipientListConverter.toJson(value.getToRecipients());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final String _tmp_4 = RecipientListConverter.toJson(value.getCcRecipients());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_4);
        }
        final String _tmp_5 = RecipientListConverter.toJson(value.getBccRecipients());
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_5);
        }
        final String _tmp_6 = AttachmentListConverter.toJson(value.getAttachments());
        if (_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_6);
        }
        final String _tmp_7 = LocaleConverter.toTag(value.getSenderLocale());
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_7);
        }
        if (value.getBody() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBody());
        }
        // Slot 15 is the WHERE id, bound from the same getter as slot 1.
        stmt.bindLong(15, value.getId());
      }
    };
    this.__updateAdapterOfMessageBodyEntity_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is load_state, account_id, message_id, scope. updateLoadState binds in
        // that order.
        final String _query = "UPDATE message_bodies SET load_state = ? WHERE account_id=? AND message_id =? AND scope =?";
        return _query;
      }
    };
    this.__updateAdapterOfMessageBodyEntity_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict: a row whose received_dt equals the cutoff is kept.
        final String _query = "DELETE FROM message_bodies WHERE account_id =? AND scope =? AND received_dt < ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertMessageBodies(List<MessageBodyEntity> bodies) {
    // Throws when called on the main thread, before any transaction is opened.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Returns one id per entity in input order. A row skipped by INSERT OR IGNORE yields -1 in
      // its slot, and the batch is committed as a single transaction.
      List<Long> _result = __insertionAdapterOfMessageBodyEntity.insertAndReturnIdsList(bodies);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getBodyText(long accountId, long messageId, int start, int size, int scope) {
    // SQLite substr is 1-based and counts characters. For example, start 1 and size 100 return the
    // first 100 characters, and start 101 with the same size returns the next 100. This allows a
    // long body to be read in pieces.
    final String _sql = "SELECT substr(body, ?, ?) FROM message_bodies WHERE account_id =? AND message_id =? AND scope =?";
    // The 5 must equal the number of placeholders. The pooled query is returned by release in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, size);
    _argIndex = 3;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, messageId);
    _argIndex = 5;
    _statement.bindLong(_argIndex, scope);
    // The check runs after binding and before the cursor is opened.
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null is returned in two cases: no row matches, or the matched row's body is NULL. Only the
      // first row is read if several match.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getLoadState(long accountId, long messageId, int scope) {
    // Reads the raw integer code of the load state. It is the same value LoadStateConverter.toInt
    // writes and updateLoadState sets.
    final String _sql = "SELECT load_state FROM message_bodies WHERE account_id =? AND message_id = ? AND scope =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, messageId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, scope);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // Null covers both a missing row and a NULL column, so callers cannot tell the two apart.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads every column except the body, which comes back as an empty string.
  @Override
  public MessageBodyEntity findBody(long accountId, long messageId, int scope) {
    // All fourteen columns the entity mapping expects are present, including an aliased body.
    // getColumnIndexOrThrow below therefore succeeds even though the stored text is not fetched.
    final String _sql = "SELECT id, scope, account_id, message_id, received_dt, load_state, is_fishing, has_unsafe_attachments, to_recipients, cc_recipients, bcc_recipients, attachments, sender_locale , \"\" AS body FROM message_bodies WHERE account_id =? AND message_id =? AND scope =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, messageId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, scope);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfReceivedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "received_dt");
      final int _cursorIndexOfLoadState = CursorUtil.getColumnIndexOrThrow(_cursor, "load_state");
      final int _cursorIndexOfFishing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fishing");
      final int _cursorIndexOfHasUnsafeAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_unsafe_attachments");
      final int _cursorIndexOfToRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "to_recipients");
      final int _cursorIndexOfCcRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_recipients");
      final int _cursorIndexOfBccRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_recipients");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      final int _cursorIndexOfSenderLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_locale");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final MessageBodyEntity _result;
      // Returns null when no row matches. Otherwise the entity is filled from the first row only.
      if(_cursor.moveToFirst()) {
        _result = new MessageBodyEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setScope(_cursor.getInt(_cursorIndexOfScope));
        _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
        _result.setMessageId(_cursor.getLong(_cursorIndexOfMessageId));
        // received_dt holds the long from DateConverter.fromDate and is turned back into a date
        // here.
        _result.setReceivedDateTime(DateConverter.toDate(_cursor.getLong(_cursorIndexOfReceivedDateTime)));
        _result.setLoadState(LoadStateConverter.toLoadState(_cursor.getInt(_cursorIndexOfLoadState)));
        final boolean _tmpFishing;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFishing);
        // Any nonzero integer reads as true, matching the 1/0 written by the adapters.
        _tmpFishing = _tmp_1 != 0;
        _result.setFishing(_tmpFishing);
        final boolean _tmpHasUnsafeAttachments;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasUnsafeAttachments);
        _tmpHasUnsafeAttachments = _tmp_2 != 0;
        _result.setHasUnsafeAttachments(_tmpHasUnsafeAttachments);
        _result.setToRecipients(RecipientListConverter.toRecipients(_cursor.getString(_cursorIndexOfToRecipients)));
        _result.setCcRecipients(RecipientListConverter.toRecipients(_cursor.getString(_cursorIndexOfCcRecipients)));
        _result.setBccRecipients(RecipientListConverter.toRecipients(_cursor.getString(_cursorIndexOfBccRecipients)));
        _result.setAttachments(AttachmentListConverter.toAttachments(_cursor.getString(_cursorIndexOfAttachments)));
        _result.setSenderLocale(LocaleConverter.toLocale(_cursor.getString(_cursorIndexOfSenderLocale)));
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        // An entity read this way carries an empty body. Passing it to updateBody writes that
        // empty body over the stored text.
        _result.setBody(_tmpBody);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateLoadState(long accountId, long messageId, int loadState, int scope) {
    // The thread check comes before the shared statement is acquired, so a failed check leaves
    // nothing to release.
    __db.assertNotMainThread();
    // Binding order follows the shared SQL: load_state first, then account_id, message_id and
    // scope.
    final SupportSQLiteStatement _stmt = __updateAdapterOfMessageBodyEntity_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, loadState);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, accountId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, messageId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, scope);
    // executeUpdateDelete returns the count of changed rows. For example, it is 0 when no row
    // matches the key, and it can exceed 1 if the key is not unique.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction, so the shared statement is returned even when
      // execution throws.
      __updateAdapterOfMessageBodyEntity_1.release(_stmt);
    }
  }

  @Override
  public MessageBodyEntity getBodyEntity(long accountId, long messageId, int scope) {
    // Same mapping as findBody, but the real body text is selected, so the entity returned is
    // complete and can be passed back to updateBody without losing the body.
    final String _sql = "SELECT `message_bodies`.`id` AS `id`, `message_bodies`.`scope` AS `scope`, `message_bodies`.`account_id` AS `account_id`, `message_bodies`.`message_id` AS `message_id`, `message_bodies`.`received_dt` AS `received_dt`, `message_bodies`.`load_state` AS `load_state`, `message_bodies`.`is_fishing` AS `is_fishing`, `message_bodies`.`has_unsafe_attachments` AS `has_unsafe_attachments`, `message_bodies`.`to_recipients` AS `to_recipients`, `message_bodies`.`cc_recipients` AS `cc_recipients`, `message_bodies`.`bcc_recipients` AS `bcc_recipients`, `message_bodies`.`attachments` AS `attachments`, `message_bodies`.`sender_locale` AS `sender_locale`, `message_bodies`.`body` AS `body` FROM message_bodies WHERE account_id =? AND message_id =? AND scope =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, messageId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, scope);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfReceivedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "received_dt");
      final int _cursorIndexOfLoadState = CursorUtil.getColumnIndexOrThrow(_cursor, "load_state");
      final int _cursorIndexOfFishing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fishing");
      final int _cursorIndexOfHasUnsafeAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_unsafe_attachments");
      final int _cursorIndexOfToRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "to_recipients");
      final int _cursorIndexOfCcRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_recipients");
      final int _cursorIndexOfBccRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_recipients");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      final int _cursorIndexOfSenderLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_locale");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final MessageBodyEntity _result;
      // Null when no row matches. If several rows match, only the first one is read.
      if(_cursor.moveToFirst()) {
        _result = new MessageBodyEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setScope(_cursor.getInt(_cursorIndexOfScope));
        _result.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
        _result.setMessageId(_cursor.getLong(_cursorIndexOfMessageId));
        _result.setReceivedDateTime(DateConverter.toDate(_cursor.getLong(_cursorIndexOfReceivedDateTime)));
        _result.setLoadState(LoadStateConverter.toLoadState(_cursor.getInt(_cursorIndexOfLoadState)));
        final boolean _tmpFishing;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFishing);
        _tmpFishing = _tmp_1 != 0;
        _result.setFishing(_tmpFishing);
        final boolean _tmpHasUnsafeAttachments;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasUnsafeAttachments);
        _tmpHasUnsafeAttachments = _tmp_2 != 0;
        _result.setHasUnsafeAttachments(_tmpHasUnsafeAttachments);
        _result.setToRecipients(RecipientListConverter.toRecipients(_cursor.getString(_cursorIndexOfToRecipients)));
        _result.setCcRecipients(RecipientListConverter.toRecipients(_cursor.getString(_cursorIndexOfCcRecipients)));
        _result.setBccRecipients(RecipientListConverter.toRecipients(_cursor.getString(_cursorIndexOfBccRecipients)));
        _result.setAttachments(AttachmentListConverter.toAttachments(_cursor.getString(_cursorIndexOfAttachments)));
        _result.setSenderLocale(LocaleConverter.toLocale(_cursor.getString(_cursorIndexOfSenderLocale)));
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _result.setBody(_tmpBody);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getBodySize(long accountId, long messageId, int scope) {
    // The value returned is the body length of the first matching row, read as an int. Null means
    // no row matched.
    final String _sql = "SELECT length(body) FROM message_bodies WHERE account_id =? AND message_id =? AND scope =? LIMIT 1";
    // Three placeholders: account_id, message_id and scope, bound in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, messageId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, scope);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // length(body) is NULL for a NULL body, which also yields null here, just as a missing row
      // does.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countBodies(long accountId, long messageId, int scope) {
    // Selects length(body) with the same key as getBodySize but without LIMIT.
    final String _sql = "SELECT length(body) FROM message_bodies WHERE account_id =? AND message_id =? AND scope =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, messageId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, scope);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Only the first row is read. The result is 0 when no row matches.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Clears the phishing flag of the given messages.
  @Override
  public int deleteBodies(long accountId, Long[] messageId, int scope) {
    __db.assertNotMainThread();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Despite the method name, this statement only sets is_fishing to 0 for the matched rows and
    // removes none.
    _stringBuilder.append("UPDATE message_bodies SET is_fishing = 0 WHERE account_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND message_id IN (");
    // The IN list has one placeholder per array element, so the SQL text differs with array
    // length. For that reason it is compiled on each call instead of being held as a shared
    // statement. A null array throws here.
    final int _inputSize = messageId.length;
    // For example, three ids produce "IN (?,?,?)", giving five placeholders in total with the
    // account first and the scope last.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND scope =");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, accountId);
    _argIndex = 2;
    // Ids bind from slot 2 upward. A null element is bound as NULL, which never equals a
    // message_id under IN, so it matches no row.
    for (Long _item : messageId) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Scope sits right after the ids. For example, with three ids it is slot 5.
    _argIndex = 2 + _inputSize;
    _stmt.bindLong(_argIndex, scope);
    // The returned count is the number of rows whose flag was set, including rows where it was
    // already 0.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBodiesBefore(long accountId, int scope, long receivedDateTime) {
    __db.assertNotMainThread();
    // The shared statement is acquired after the thread check and released in finally after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __updateAdapterOfMessageBodyEntity_2.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scope);
    _argIndex = 3;
    // The cutoff is compared raw with stored received_dt, so it must be in the same unit
    // DateConverter.fromDate produces.
    _stmt.bindLong(_argIndex, receivedDateTime);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Returning the statement to the shared holder lets the next call reuse the compiled SQL.
      __updateAdapterOfMessageBodyEntity_2.release(_stmt);
    }
  }

  @Override
  public MessageFlags getBodyFlags(long accountId, long messageId, int scope) {
    // Reads only the message id and two flag columns of the first matching row, without loading
    // the whole entity.
    final String _sql = "SELECT message_id, is_fishing, has_unsafe_attachments FROM message_bodies WHERE account_id =? AND message_id =? AND scope =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, messageId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, scope);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfReadDbValue = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fishing");
      final int _cursorIndexOfFlaggedDbValue = CursorUtil.getColumnIndexOrThrow(_cursor, "has_unsafe_attachments");
      final MessageFlags _result;
      // Null when no row matches. Otherwise the two integer columns become booleans, with nonzero
      // read as true.
      if(_cursor.moveToFirst()) {
        _result = new MessageFlags();
        _result.setMessageId(_cursor.getLong(_cursorIndexOfMessageId));
        final boolean _tmpReadDbValue;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReadDbValue);
        _tmpReadDbValue = _tmp != 0;
        _result.setRead(_tmpReadDbValue);
        final boolean _tmpFlaggedDbValue;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFlaggedDbValue);
        _tmpFlaggedDbValue = _tmp_1 != 0;
        _result.setFlagged(_tmpFlaggedDbValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteBody(MessageBodyEntity message) {
    __db.assertNotMainThread();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is 0 when no row has the entity's id.
      _total += __deletionAdapterOfMessageBodyEntity.handle(message);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBody(MessageBodyEntity message) {
    __db.assertNotMainThread();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has the entity's id.
      // Every column is overwritten, including the body.
      _total += __updateAdapterOfMessageBodyEntity.handle(message);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long insertBody(MessageBodyEntity message) {
    __db.assertNotMainThread();
    long _result = 0;
    __db.beginTransaction();
    try {
      // Returns the new row id. It is -1 when INSERT OR IGNORE skipped the row because of a
      // conflict.
      _result = __insertionAdapterOfMessageBodyEntity.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      // The commit is marked before returning. endTransaction in finally then commits, or rolls
      // back if the insert threw first.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
