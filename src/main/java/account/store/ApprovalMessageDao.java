/*
 * Reads single approval messages from the approval_messages table by account id and message id, on
 * the calling thread and without a transaction. Each read method binds both ids into a pooled Room
 * query and runs it without copying the cursor. It maps the first matching row through the
 * converter classes and returns null when no row matches. One method reads only the attachment
 * columns into a MessageAttachments. The other reads every column named in its query into an
 * ApprovalMessage. The cursor is closed and the query returned to Room's pool in a finally block.
 */
package account.store;

import android.database.Cursor;

import converter.AddressConverter;
import converter.ApprovalUserConverter;
import converter.AttachmentListConverter;
import converter.DateConverter;
import converter.ImportanceConverter;
import converter.LoadStateConverter;
import converter.LocaleConverter;
import converter.RecipientListConverter;
import converter.StatusConverter;
import app.mail.model.ApprovalMessage;
import entity.MessageAttachments;

/**
 * The only state is the database handle, and neither method writes, so the two reads need no call
 * order between them.
 */
public final class ApprovalMessageDao implements MessageContentDao {
  private final androidx.room.RoomDatabase database;

  public ApprovalMessageDao(androidx.room.RoomDatabase __db) {
    this.database = __db;
  }

  /**
   * Returns the message id, attachment flag and attachment list for one message, or null when no
   * row carries both ids; if several rows matched, only the first one the cursor yields is read,
   * and with no ORDER BY which row that is, is not fixed.
   */
  @Override
  public MessageAttachments getMessageContent(long accountId, long messageId) {
    final String _sql = "SELECT `message_id`, `has_attachments`, `attachments` FROM approval_messages WHERE account_id =? AND message_id =?";
    // acquire takes a query object from Room's shared pool sized for two arguments; it must be
    // released once the cursor is done, which the finally block does.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    // Bind positions are 1-based and follow the order of the ? marks in _sql: account id first,
    // then message id.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, messageId);
    // Throws if a suspending transaction is in progress that this thread is not part of, so this
    // blocking query fails instead of waiting on it.
    database.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and no cancellation signal is
    // passed; the cursor stays open until the finally block closes it.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // Indexes are resolved by name before the row check, so a missing column throws
      // IllegalArgumentException even when no row matches.
      final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfHasAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachments");
      final int _cursorIndexOfAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      final MessageAttachments _result;
      // moveToFirst is false on an empty result, which yields null rather than an empty object.
      if (_cursor.moveToFirst()) {
        _result = new MessageAttachments();
        final long _tmpMessageId;
        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
        _result.setMessageId(_tmpMessageId);
        final boolean _tmpHasAttachments;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasAttachments);
        // SQLite has no boolean type, so any nonzero stored value reads as true: 1 gives true, 0
        // gives false, and 2 would also give true.
        _tmpHasAttachments = _tmp != 0;
        _result.setHasAttachments(_tmpHasAttachments);
        final String _tmp_1;
        // The attachment list is stored as text and turned back into a list by
        // AttachmentListConverter; getString returns null for a SQL NULL.
        _tmp_1 = _cursor.getString(_cursorIndexOfAttachments);
        _result.setAttachments(AttachmentListConverter.toAttachments(_tmp_1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including a throw from getColumnIndexOrThrow or a converter, so
      // neither the cursor nor the pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the whole approval message, body and recipient lists included, for one account and
   * message id, and returns null when no row matches.
   */
  @Override
  public ApprovalMessage getMessageHeader(long accountId, long messageId) {
    // The column list is spelled out, so a column added to the table is not read unless it is
    // added here and mapped below.
    final String _sql = "SELECT `account_id`, `mailbox_id`, `message_id`, `subject`, `received_dt`, `message_flag`, `has_attachments`, `schedule_send_dt`, `is_schedule_send_expired`, `from_recipient`, `status`, `read_dt`, `send_dt`, `approval_da_user`, `importance`, `load_state`, `to_recipients`, `cc_recipients`, `bcc_recipients`, `attachments`, `sender_locale`, `body` FROM approval_messages WHERE account_id =? AND message_id =?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, messageId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // All 22 indexes are resolved before moveToFirst, so a column missing from the table throws
      // even for a message that does not exist.
      final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mailbox_id");
      final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfSubject = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfReceivedDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_dt");
      final int _cursorIndexOfMessageFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_flag");
      final int _cursorIndexOfHasAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachments");
      final int _cursorIndexOfScheduleSendDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_send_dt");
      final int _cursorIndexOfScheduleSendExpired = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_schedule_send_expired");
      final int _cursorIndexOfFromRecipient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "from_recipient");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReadDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read_dt");
      final int _cursorIndexOfSendDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "send_dt");
      final int _cursorIndexOfDaUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "approval_da_user");
      final int _cursorIndexOfImportance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
      final int _cursorIndexOfLoadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "load_state");
      final int _cursorIndexOfToRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "to_recipients");
      final int _cursorIndexOfCcRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cc_recipients");
      final int _cursorIndexOfBccRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_recipients");
      final int _cursorIndexOfAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      final int _cursorIndexOfSenderLocale = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_locale");
      final int _cursorIndexOfBody = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final ApprovalMessage _result;
      if (_cursor.moveToFirst()) {
        _result = new ApprovalMessage();
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final long _tmpMailboxId;
        _tmpMailboxId = _cursor.getLong(_cursorIndexOfMailboxId);
        _result.setMailboxId(_tmpMailboxId);
        final long _tmpMessageId;
        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
        _result.setMessageId(_tmpMessageId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _result.setSubject(_tmpSubject);
        final long _tmp;
        // Dates are stored as a long and rebuilt by DateConverter.toDate; the schedule, read and
        // send times below follow the same pattern.
        _tmp = _cursor.getLong(_cursorIndexOfReceivedDateTime);
        _result.setReceivedDateTime(DateConverter.toDate(_tmp));
        final String _tmpMessageFlag;
        _tmpMessageFlag = _cursor.getString(_cursorIndexOfMessageFlag);
        _result.setMessageFlag(_tmpMessageFlag);
        final boolean _tmpHasAttachments;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasAttachments);
        _tmpHasAttachments = _tmp_1 != 0;
        _result.setHasAttachments(_tmpHasAttachments);
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfScheduleSendDateTime);
        _result.setScheduleSendDateTime(DateConverter.toDate(_tmp_2));
        final boolean _tmpScheduleSendExpired;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfScheduleSendExpired);
        _tmpScheduleSendExpired = _tmp_3 != 0;
        _result.setScheduleSendExpired(_tmpScheduleSendExpired);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfFromRecipient);
        // The sender is stored as text and parsed back by AddressConverter.
        _result.setFromRecipient(AddressConverter.toAddress(_tmp_4));
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStatus);
        // Status, importance and load state are stored as integer codes and mapped back to their
        // types by their own converters.
        _result.setStatus(StatusConverter.toStatus(_tmp_5));
        final long _tmp_6;
        _tmp_6 = _cursor.getLong(_cursorIndexOfReadDateTime);
        _result.setReadDateTimeUnchecked(DateConverter.toDate(_tmp_6));
        final long _tmp_7;
        _tmp_7 = _cursor.getLong(_cursorIndexOfSendDateTime);
        _result.setSendDateTimeUnchecked(DateConverter.toDate(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfDaUser);
        // The approval user is stored as text and rebuilt by ApprovalUserConverter.
        _result.setDaUser(ApprovalUserConverter.toUser(_tmp_8));
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfImportance);
        _result.setImportance(ImportanceConverter.toImportance(_tmp_9));
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfLoadState);
        _result.setLoadState(LoadStateConverter.toLoadState(_tmp_10));
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfToRecipients);
        // To, cc and bcc each hold a text-encoded recipient list, read with the same
        // RecipientListConverter.
        _result.setToRecipients(RecipientListConverter.toRecipients(_tmp_11));
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfCcRecipients);
        _result.setCcRecipients(RecipientListConverter.toRecipients(_tmp_12));
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfBccRecipients);
        _result.setBccRecipients(RecipientListConverter.toRecipients(_tmp_13));
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfAttachments);
        _result.setAttachments(AttachmentListConverter.toAttachments(_tmp_14));
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfSenderLocale);
        // The sender locale is stored as text and turned into a locale by LocaleConverter.
        _result.setSenderLocale(LocaleConverter.toLocale(_tmp_15));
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
}
