/*
 * Reads single messages from the read_receipt_messages table by account id and message id through
 * Room, on the calling thread. One query loads only the message id, the attachment flag and the
 * attachment list into MessageAttachments. The other loads the full row into ReadReceiptMessage,
 * turning stored integers into booleans and passing dates, addresses, recipient lists, read
 * receipts, importance, load state, locale and attachments through their converters. Both return
 * null when no row matches, and both close the cursor and release the pooled query before
 * returning.
 */
package account.store;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.mail.model.ReadReceiptMessage;
import converter.AddressConverter;
import converter.AttachmentListConverter;
import converter.DateConverter;
import converter.ImportanceConverter;
import converter.LoadStateConverter;
import converter.LocaleConverter;
import converter.ReadReceiptListConverter;
import converter.RecipientListConverter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import entity.MessageAttachments;

public final class ReadReceiptDaoImpl implements ReadReceiptDao {
  /**
   * Both queries run against this database, and the class keeps no other state.
   */
  private final RoomDatabase __db;

  public ReadReceiptDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Fetches only three columns of the message, which is enough to fill MessageAttachments without
   * reading the body or the recipients.
   */
  @Override
  public MessageAttachments getMessageBodyRef(final long aid, final long mid) {
    final String _sql = "SELECT `message_id`, `has_attachments`, `attachments` FROM read_receipt_messages WHERE account_id =? AND message_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, aid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    this.__db.assertNotSuspendingTransaction();
    // The finally block closes the cursor and releases the pooled query on the null and exception
    // paths as well.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfHasAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachments");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      final MessageAttachments _result;
      // Only the first row is read; with no row the method returns null rather than an empty
      // object.
      if (_cursor.moveToFirst()) {
        _result = new MessageAttachments();
        final long _tmpMessageId;
        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
        _result.setMessageId(_tmpMessageId);
        final boolean _tmpHasAttachments;
        final int _tmp;
        // has_attachments is stored as an integer and any nonzero value counts as true, so 1 and 2
        // both give true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfHasAttachments);
        _tmpHasAttachments = _tmp != 0;
        _result.setHasAttachments(_tmpHasAttachments);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAttachments);
        // AttachmentListConverter turns the text in the attachments column into the attachment
        // list.
        _result.setAttachments(AttachmentListConverter.toAttachments(_tmp_1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The second argument is matched against message_id, as in getMessageBodyRef, and the result is
   * the whole stored message or null.
   */
  @Override
  public ReadReceiptMessage getMessageMeta(final long aid, final long id) {
    // Each column is named here, and each must be present in the cursor or getColumnIndexOrThrow
    // below throws.
    final String _sql = "SELECT `account_id`, `mailbox_id`, `message_id`, `recipient_count`, `subject`, `received_dt`, `has_attachments`, `is_starred`, `from_recipient`, `is_deleted`, `schedule_send_dt`, `is_schedule_send_expired`, `read_receipts`, `to_recipient`, `importance`, `load_state`, `to_recipients`, `cc_recipients`, `bcc_recipients`, `attachments`, `sender_locale`, `body` FROM read_receipt_messages WHERE account_id =? AND message_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, aid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Positions are looked up by name once, so the order of the reads below does not have to
      // match the SELECT order.
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfMailboxId = CursorUtil.getColumnIndexOrThrow(_cursor, "mailbox_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfRecipientCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_count");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfReceivedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "received_dt");
      final int _cursorIndexOfHasAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachments");
      final int _cursorIndexOfStarred = CursorUtil.getColumnIndexOrThrow(_cursor, "is_starred");
      final int _cursorIndexOfFromRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "from_recipient");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfScheduleSendDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_send_dt");
      final int _cursorIndexOfScheduleSendExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_schedule_send_expired");
      final int _cursorIndexOfReadReceipts = CursorUtil.getColumnIndexOrThrow(_cursor, "read_receipts");
      final int _cursorIndexOfToRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "to_recipient");
      final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
      final int _cursorIndexOfLoadState = CursorUtil.getColumnIndexOrThrow(_cursor, "load_state");
      final int _cursorIndexOfToRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "to_recipients");
      final int _cursorIndexOfCcRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_recipients");
      final int _cursorIndexOfBccRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_recipients");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      final int _cursorIndexOfSenderLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_locale");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final ReadReceiptMessage _result;
      if (_cursor.moveToFirst()) {
        _result = new ReadReceiptMessage();
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final long _tmpMailboxId;
        _tmpMailboxId = _cursor.getLong(_cursorIndexOfMailboxId);
        _result.setMailboxId(_tmpMailboxId);
        final long _tmpMessageId;
        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
        _result.setMessageId(_tmpMessageId);
        final int _tmpRecipientCount;
        _tmpRecipientCount = _cursor.getInt(_cursorIndexOfRecipientCount);
        _result.setRecipientCount(_tmpRecipientCount);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _result.setSubject(_tmpSubject);
        // Date columns are read as long values, and DateConverter turns them into date objects.
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfReceivedDateTime);
        _result.setReceivedDateTime(DateConverter.toDate(_tmp));
        final boolean _tmpHasAttachments;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasAttachments);
        _tmpHasAttachments = _tmp_1 != 0;
        _result.setHasAttachments(_tmpHasAttachments);
        // The starred, deleted and expired flags follow the same rule as has_attachments, where
        // any nonzero integer becomes true.
        final boolean _tmpStarred;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStarred);
        _tmpStarred = _tmp_2 != 0;
        _result.setStarred(_tmpStarred);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfFromRecipient);
        // Single addresses are stored as text and AddressConverter decodes them; the recipient
        // lists further down go through RecipientListConverter instead.
        _result.setFromRecipient(AddressConverter.toAddress(_tmp_3));
        final boolean _tmpDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_4 != 0;
        _result.setDeleted(_tmpDeleted);
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfScheduleSendDateTime);
        _result.setScheduleSendDateTime(DateConverter.toDate(_tmp_5));
        final boolean _tmpScheduleSendExpired;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfScheduleSendExpired);
        _tmpScheduleSendExpired = _tmp_6 != 0;
        _result.setScheduleSendExpired(_tmpScheduleSendExpired);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfReadReceipts);
        // ReadReceiptListConverter decodes the stored text into the message's list of read
        // receipts.
        _result.setReadReceipts(ReadReceiptListConverter.toReadReceipts(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfToRecipient);
        _result.setToRecipient(AddressConverter.toAddress(_tmp_8));
        // Importance and load state are stored as integers, and their converters map them back to
        // their types.
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfImportance);
        _result.setImportance(ImportanceConverter.toImportance(_tmp_9));
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfLoadState);
        _result.setLoadState(LoadStateConverter.toLoadState(_tmp_10));
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfToRecipients);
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
        // LocaleConverter rebuilds the sender locale from its stored text, and the body is copied
        // as stored.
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
