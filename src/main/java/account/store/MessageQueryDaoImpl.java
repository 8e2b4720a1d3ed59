/*
 * Reads message rows from the messages table, either as narrow projections (attachment info, body
 * length, a body slice, sender identity) or as full MpMessage objects. Each method acquires a
 * pooled RoomSQLiteQuery and binds its arguments in placeholder order. It then runs the query
 * through DBUtil.query, maps the cursor, and closes the cursor and releases the statement in a
 * finally block. Text and integer columns pass through converter classes to become typed fields
 * such as addresses, recipient lists, attachments, dates, importance, load state and locale.
 * Methods that return a single result read only the first row, and return null, or 0 for the
 * length query, when nothing matches.
 */
package account.store;

import android.database.Cursor;
import androidx.room.RoomDatabase;

import app.mail.model.MpMessage;
import converter.AddressConverter;
import converter.AttachmentListConverter;
import converter.DateConverter;
import converter.ImportanceConverter;
import converter.LoadStateConverter;
import converter.LocaleConverter;
import converter.RecipientListConverter;
import entity.MailSenderIdentity;
import entity.MessageAttachments;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the database. Every method is a standalone read with no transaction and
 * writes nothing.
 */
@SuppressWarnings("unchecked")
public final class MessageQueryDaoImpl implements AttachmentDao {
    /**
     * The only field; all queries run against it.
     */
    private final RoomDatabase database;

    public MessageQueryDaoImpl(final RoomDatabase database) {
        this.database = database;
    }

    /**
     * Looks up one message by account and message id and returns only its id, attachment flag and
     * parsed attachment list. Returns null when no row matches. If several rows share the pair,
     * only the first one SQLite returns is used.
     */
    @Override
    public MessageAttachments getMessageInfo(long accountId, long messageId) {
        final String _sql = "SELECT `message_id`, `has_attachments`, `attachments` FROM messages WHERE account_id =? AND message_id =?";
        // Two placeholders: the account id at 1 and the message id at 2, matching their order in
        // the WHERE clause.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, messageId);
        // Checked before the cursor is opened, as in every method of this class.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name once, so the mapping does not depend on the
            // order of the SELECT list. A name missing from the result throws here.
            final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "message_id");
            final int _cursorIndexOfHasAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "has_attachments");
            final int _cursorIndexOfAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "attachments");
            final MessageAttachments _result;
            // moveToFirst returns false for an empty result, which is the no-match case that
            // yields null.
            if (_cursor.moveToFirst()) {
                _result = new MessageAttachments();
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                _result.setMessageId(_tmpMessageId);
                final boolean _tmpHasAttachments;
                final int _hasAttachmentsValue;
                _hasAttachmentsValue = _cursor.getInt(_cursorIndexOfHasAttachments);
                // Any non-zero stored value counts as having attachments.
                _tmpHasAttachments = _hasAttachmentsValue != 0;
                _result.setHasAttachments(_tmpHasAttachments);
                final String _tmpAttachments;
                _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
                // The attachments column holds text. AttachmentListConverter turns it into the
                // typed list the entity stores, and the raw string is not kept.
                _result.setAttachments(AttachmentListConverter.toAttachments(_tmpAttachments));
            }
            else {
                _result = null;
            }
            return _result;
        }
        finally {
            // Both cleanup steps run even if a converter throws during mapping, so the pooled
            // query is always returned.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every messages row that matches both ids as a full MpMessage, body included. When
     * none match, the list is empty rather than null.
     */
    @Override
    public List<MpMessage> getAttachments(long accountId, long messageId) {
        // The column list is explicit. A new table column is only read if it is added both to this
        // SELECT and to the mapping below, and each listed name must match one
        // getColumnIndexOrThrow lookup.
        final String _sql = "SELECT `account_id`, `mailbox_id`, `remote_mailbox_id`, `message_id`, `subject`, `received_dt`, `message_flag`, `has_attachments`, `is_starred`, `origin_flag`, `from_recipient`, `to_recipient`, `abs_display_name`, `importance`, `is_pinned`, `flags`, `load_state`, `is_fishing`, `has_unsafe_attachments`, `to_recipients`, `cc_recipients`, `bcc_recipients`, `attachments`, `sender_locale`, `body` FROM messages WHERE account_id =? AND message_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, messageId);
        this.database.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so the whole result is read, including every body
        // text.
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "account_id");
            final int _cursorIndexOfMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "mailbox_id");
            final int _cursorIndexOfRemoteMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "remote_mailbox_id");
            final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "message_id");
            final int _cursorIndexOfSubject = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "subject");
            final int _cursorIndexOfReceivedDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "received_dt");
            final int _cursorIndexOfMessageFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "message_flag");
            final int _cursorIndexOfHasAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "has_attachments");
            final int _cursorIndexOfIsStarred = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "is_starred");
            final int _cursorIndexOfOriginFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "origin_flag");
            final int _cursorIndexOfFromRecipient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "from_recipient");
            final int _cursorIndexOfToRecipient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "to_recipient");
            final int _cursorIndexOfAbsoluteDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "abs_display_name");
            final int _cursorIndexOfImportance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "importance");
            final int _cursorIndexOfIsPinned = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "is_pinned");
            final int _cursorIndexOfFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "flags");
            final int _cursorIndexOfLoadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "load_state");
            final int _cursorIndexOfIsFishing = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "is_fishing");
            final int _cursorIndexOfHasUnsafeAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "has_unsafe_attachments");
            final int _cursorIndexOfToRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "to_recipients");
            final int _cursorIndexOfCcRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "cc_recipients");
            final int _cursorIndexOfBccRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "bcc_recipients");
            final int _cursorIndexOfAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "attachments");
            final int _cursorIndexOfSenderLocale = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "sender_locale");
            final int _cursorIndexOfBody = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "body");
            // Sized from the row count, so the list does not grow inside the loop.
            final List<MpMessage> _result = new ArrayList<MpMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MpMessage _item;
                _item = new MpMessage();
                final long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                _item.setAccountId(_tmpAccountId);
                final long _tmpMailboxId;
                _tmpMailboxId = _cursor.getLong(_cursorIndexOfMailboxId);
                _item.setMailboxId(_tmpMailboxId);
                final long _tmpRemoteMailboxId;
                _tmpRemoteMailboxId = _cursor.getLong(_cursorIndexOfRemoteMailboxId);
                _item.setRemoteMailboxId(_tmpRemoteMailboxId);
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                _item.setMessageId(_tmpMessageId);
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _item.setSubject(_tmpSubject);
                final long _tmpReceivedDateTime;
                _tmpReceivedDateTime = _cursor.getLong(_cursorIndexOfReceivedDateTime);
                // received_dt is read as a long and turned into the entity's date type by
                // DateConverter.
                _item.setReceivedDateTime(DateConverter.toDate(_tmpReceivedDateTime));
                final String _tmpMessageFlag;
                _tmpMessageFlag = _cursor.getString(_cursorIndexOfMessageFlag);
                _item.setMessageFlag(_tmpMessageFlag);
                final boolean _tmpHasAttachments;
                final int _hasAttachmentsValue;
                _hasAttachmentsValue = _cursor.getInt(_cursorIndexOfHasAttachments);
                _tmpHasAttachments = _hasAttachmentsValue != 0;
                // Boolean columns such as has_attachments, is_starred, is_pinned, is_fishing and
                // has_unsafe_attachments all map non-zero to true.
                _item.setHasAttachments(_tmpHasAttachments);
                final boolean _tmpIsStarred;
                final int _isStarredValue;
                _isStarredValue = _cursor.getInt(_cursorIndexOfIsStarred);
                _tmpIsStarred = _isStarredValue != 0;
                _item.setStarred(_tmpIsStarred);
                final String _tmpOriginFlag;
                _tmpOriginFlag = _cursor.getString(_cursorIndexOfOriginFlag);
                _item.setOriginFlag(_tmpOriginFlag);
                final String _tmpFromRecipient;
                _tmpFromRecipient = _cursor.getString(_cursorIndexOfFromRecipient);
                // from_recipient and to_recipient each go through AddressConverter as a single
                // address. The three *_recipients columns below go through RecipientListConverter
                // as lists.
                _item.setFromRecipient(AddressConverter.toAddress(_tmpFromRecipient));
                final String _tmpToRecipient;
                _tmpToRecipient = _cursor.getString(_cursorIndexOfToRecipient);
                _item.setToRecipient(AddressConverter.toAddress(_tmpToRecipient));
                final String _tmpAbsoluteDisplayName;
                _tmpAbsoluteDisplayName = _cursor.getString(_cursorIndexOfAbsoluteDisplayName);
                _item.setAbsoluteDisplayName(_tmpAbsoluteDisplayName);
                final int _tmpImportance;
                _tmpImportance = _cursor.getInt(_cursorIndexOfImportance);
                // Importance and load state are stored as integers and mapped to their field types
                // by their converters.
                _item.setImportance(ImportanceConverter.toImportance(_tmpImportance));
                final boolean _tmpIsPinned;
                final int _isPinnedValue;
                _isPinnedValue = _cursor.getInt(_cursorIndexOfIsPinned);
                _tmpIsPinned = _isPinnedValue != 0;
                _item.setPinned(_tmpIsPinned);
                final long _tmpFlags;
                _tmpFlags = _cursor.getLong(_cursorIndexOfFlags);
                // flags is copied as a raw long, without conversion.
                _item.setFlags(_tmpFlags);
                final int _tmpLoadState;
                _tmpLoadState = _cursor.getInt(_cursorIndexOfLoadState);
                _item.setLoadState(LoadStateConverter.toLoadState(_tmpLoadState));
                final boolean _tmpIsFishing;
                final int _isFishingValue;
                _isFishingValue = _cursor.getInt(_cursorIndexOfIsFishing);
                _tmpIsFishing = _isFishingValue != 0;
                _item.setFishing(_tmpIsFishing);
                final boolean _tmpHasUnsafeAttachments;
                final int _hasUnsafeAttachmentsValue;
                _hasUnsafeAttachmentsValue = _cursor.getInt(_cursorIndexOfHasUnsafeAttachments);
                _tmpHasUnsafeAttachments = _hasUnsafeAttachmentsValue != 0;
                _item.setHasUnsafeAttachments(_tmpHasUnsafeAttachments);
                final String _tmpToRecipients;
                _tmpToRecipients = _cursor.getString(_cursorIndexOfToRecipients);
                _item.setToRecipients(RecipientListConverter.toRecipients(_tmpToRecipients));
                final String _tmpCcRecipients;
                _tmpCcRecipients = _cursor.getString(_cursorIndexOfCcRecipients);
                _item.setCcRecipients(RecipientListConverter.toRecipients(_tmpCcRecipients));
                final String _tmpBccRecipients;
                _tmpBccRecipients = _cursor.getString(_cursorIndexOfBccRecipients);
                _item.setBccRecipients(RecipientListConverter.toRecipients(_tmpBccRecipients));
                final String _tmpAttachments;
                _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
                _item.setAttachments(AttachmentListConverter.toAttachments(_tmpAttachments));
                final String _tmpSenderLocale;
                _tmpSenderLocale = _cursor.getString(_cursorIndexOfSenderLocale);
                // sender_locale is stored as text and converted by LocaleConverter.
                _item.setSenderLocale(LocaleConverter.toLocale(_tmpSenderLocale));
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                // The whole body is read into memory here. countAttachments and getPreviewText
                // read only its length or a slice.
                _item.setBody(_tmpBody);
                _result.add(_item);
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns SQLite's length(body) for the message, which counts characters for text. For
     * example, a body of Hello gives 5. When no row matches, the result is 0.
     */
    @Override
    public int countAttachments(long accountId, long messageId) {
        final String _sql = "SELECT length(body) FROM messages WHERE account_id =? AND message_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, messageId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Column 0 is read by position, because the result has exactly one unnamed
                // expression column.
                _result = _cursor.getInt(0);
            }
            else {
                // An empty result is reported as 0, the same value an empty body would give.
                _result = 0;
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to size characters of the body, starting at position, using SQLite's 1-based
     * substr. For the body Hello world, position 1 and size 5 give Hello, and position 7 and size
     * 100 give world, since substr stops at the end of the text. Returns null when the message is
     * absent.
     */
    @Override
    public String getPreviewText(long accountId, long messageId, int position, int size) {
        final String _sql = "SELECT substr(body, ?, ?) FROM messages WHERE account_id =? AND message_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Binding follows the order of the placeholders in the SQL text: the two substr arguments
        // first, then the account and message ids. Swapping the pairs would compare the ids
        // against position and size.
        _statement.bindLong(_argIndex, position);
        _argIndex = 2;
        _statement.bindLong(_argIndex, size);
        _argIndex = 3;
        _statement.bindLong(_argIndex, accountId);
        _argIndex = 4;
        _statement.bindLong(_argIndex, messageId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                // substr of a NULL body is NULL, and getString then returns null, the same value
                // as for a missing row.
                _result = _cursor.getString(0);
            }
            else {
                _result = null;
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first matching message with every column mapped as in getAttachments. The
     * difference is that the body column is replaced by a constant in the SELECT, so the stored
     * body text is never loaded. Returns null when no row matches.
     */
    @Override
    public MpMessage getAttachment(long accountId, long messageId) {
        // The constant is aliased AS body, so the shared lookup of the body column and the setBody
        // call below still work without a separate mapping.
        final String _sql = "SELECT account_id, mailbox_id, remote_mailbox_id, message_id, subject, received_dt, message_flag, has_attachments, is_starred, origin_flag, from_recipient, to_recipient, abs_display_name, importance, is_pinned, flags, load_state, is_fishing, has_unsafe_attachments, to_recipients, cc_recipients, bcc_recipients, attachments, sender_locale, \"\" AS body FROM messages WHERE account_id =? AND message_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, messageId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "account_id");
            final int _cursorIndexOfMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "mailbox_id");
            final int _cursorIndexOfRemoteMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "remote_mailbox_id");
            final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "message_id");
            final int _cursorIndexOfSubject = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "subject");
            final int _cursorIndexOfReceivedDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "received_dt");
            final int _cursorIndexOfMessageFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "message_flag");
            final int _cursorIndexOfHasAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "has_attachments");
            final int _cursorIndexOfIsStarred = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "is_starred");
            final int _cursorIndexOfOriginFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "origin_flag");
            final int _cursorIndexOfFromRecipient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "from_recipient");
            final int _cursorIndexOfToRecipient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "to_recipient");
            final int _cursorIndexOfAbsoluteDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "abs_display_name");
            final int _cursorIndexOfImportance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "importance");
            final int _cursorIndexOfIsPinned = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "is_pinned");
            final int _cursorIndexOfFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "flags");
            final int _cursorIndexOfLoadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "load_state");
            final int _cursorIndexOfIsFishing = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "is_fishing");
            final int _cursorIndexOfHasUnsafeAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "has_unsafe_attachments");
            final int _cursorIndexOfToRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "to_recipients");
            final int _cursorIndexOfCcRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "cc_recipients");
            final int _cursorIndexOfBccRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "bcc_recipients");
            final int _cursorIndexOfAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "attachments");
            final int _cursorIndexOfSenderLocale = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "sender_locale");
            // Resolves the aliased constant, not the stored body column.
            final int _cursorIndexOfBody = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "body");
            final MpMessage _result;
            // Only the first row is mapped; any further rows for the same pair are ignored.
            if (_cursor.moveToFirst()) {
                _result = new MpMessage();
                final long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                _result.setAccountId(_tmpAccountId);
                final long _tmpMailboxId;
                _tmpMailboxId = _cursor.getLong(_cursorIndexOfMailboxId);
                _result.setMailboxId(_tmpMailboxId);
                final long _tmpRemoteMailboxId;
                _tmpRemoteMailboxId = _cursor.getLong(_cursorIndexOfRemoteMailboxId);
                _result.setRemoteMailboxId(_tmpRemoteMailboxId);
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                _result.setMessageId(_tmpMessageId);
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _result.setSubject(_tmpSubject);
                final long _tmpReceivedDateTime;
                _tmpReceivedDateTime = _cursor.getLong(_cursorIndexOfReceivedDateTime);
                _result.setReceivedDateTime(DateConverter.toDate(_tmpReceivedDateTime));
                final String _tmpMessageFlag;
                _tmpMessageFlag = _cursor.getString(_cursorIndexOfMessageFlag);
                _result.setMessageFlag(_tmpMessageFlag);
                final boolean _tmpHasAttachments;
                final int _hasAttachmentsValue;
                _hasAttachmentsValue = _cursor.getInt(_cursorIndexOfHasAttachments);
                _tmpHasAttachments = _hasAttachmentsValue != 0;
                _result.setHasAttachments(_tmpHasAttachments);
                final boolean _tmpIsStarred;
                final int _isStarredValue;
                _isStarredValue = _cursor.getInt(_cursorIndexOfIsStarred);
                _tmpIsStarred = _isStarredValue != 0;
                _result.setStarred(_tmpIsStarred);
                final String _tmpOriginFlag;
                _tmpOriginFlag = _cursor.getString(_cursorIndexOfOriginFlag);
                _result.setOriginFlag(_tmpOriginFlag);
                final String _tmpFromRecipient;
                _tmpFromRecipient = _cursor.getString(_cursorIndexOfFromRecipient);
                _result.setFromRecipient(AddressConverter.toAddress(_tmpFromRecipient));
                final String _tmpToRecipient;
                _tmpToRecipient = _cursor.getString(_cursorIndexOfToRecipient);
                _result.setToRecipient(AddressConverter.toAddress(_tmpToRecipient));
                final String _tmpAbsoluteDisplayName;
                _tmpAbsoluteDisplayName = _cursor.getString(_cursorIndexOfAbsoluteDisplayName);
                _result.setAbsoluteDisplayName(_tmpAbsoluteDisplayName);
                final int _tmpImportance;
                _tmpImportance = _cursor.getInt(_cursorIndexOfImportance);
                _result.setImportance(ImportanceConverter.toImportance(_tmpImportance));
                final boolean _tmpIsPinned;
                final int _isPinnedValue;
                _isPinnedValue = _cursor.getInt(_cursorIndexOfIsPinned);
                _tmpIsPinned = _isPinnedValue != 0;
                _result.setPinned(_tmpIsPinned);
                final long _tmpFlags;
                _tmpFlags = _cursor.getLong(_cursorIndexOfFlags);
                _result.setFlags(_tmpFlags);
                final int _tmpLoadState;
                _tmpLoadState = _cursor.getInt(_cursorIndexOfLoadState);
                _result.setLoadState(LoadStateConverter.toLoadState(_tmpLoadState));
                final boolean _tmpIsFishing;
                final int _isFishingValue;
                _isFishingValue = _cursor.getInt(_cursorIndexOfIsFishing);
                _tmpIsFishing = _isFishingValue != 0;
                _result.setFishing(_tmpIsFishing);
                final boolean _tmpHasUnsafeAttachments;
                final int _hasUnsafeAttachmentsValue;
                _hasUnsafeAttachmentsValue = _cursor.getInt(_cursorIndexOfHasUnsafeAttachments);
                _tmpHasUnsafeAttachments = _hasUnsafeAttachmentsValue != 0;
                _result.setHasUnsafeAttachments(_tmpHasUnsafeAttachments);
                final String _tmpToRecipients;
                _tmpToRecipients = _cursor.getString(_cursorIndexOfToRecipients);
                _result.setToRecipients(RecipientListConverter.toRecipients(_tmpToRecipients));
                final String _tmpCcRecipients;
                _tmpCcRecipients = _cursor.getString(_cursorIndexOfCcRecipients);
                _result.setCcRecipients(RecipientListConverter.toRecipients(_tmpCcRecipients));
                final String _tmpBccRecipients;
                _tmpBccRecipients = _cursor.getString(_cursorIndexOfBccRecipients);
                _result.setBccRecipients(RecipientListConverter.toRecipients(_tmpBccRecipients));
                final String _tmpAttachments;
                _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
                _result.setAttachments(AttachmentListConverter.toAttachments(_tmpAttachments));
                final String _tmpSenderLocale;
                _tmpSenderLocale = _cursor.getString(_cursorIndexOfSenderLocale);
                _result.setSenderLocale(LocaleConverter.toLocale(_tmpSenderLocale));
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                // _tmpBody holds the constant from the SELECT, not the stored body.
                _result.setBody(_tmpBody);
            }
            else {
                _result = null;
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds messages in every account, with no account filter, whose sender_locale and
     * from_recipient match LIKE patterns. Returns only the message id, the sender address and the
     * locale of each match. The first placeholder, compared with sender_locale, is bound from
     * senderUrl, and the second, compared with from_recipient, from senderDomain.
     */
    @Override
    public List<MailSenderIdentity> getDomainIps(String senderDomain, String senderUrl) {
        // Patterns are used as given, so callers supply any % or _ wildcards. For example, %abc%
        // matches any stored text containing abc. SQLite's LIKE ignores case for ASCII letters by
        // default.
        final String _sql = "SELECT `message_id`, `from_recipient`, `sender_locale` FROM messages WHERE sender_locale LIKE ? AND from_recipient LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null argument binds NULL. LIKE NULL is never true, so a null on either side returns an
        // empty list.
        if (senderUrl == null) {
            _statement.bindNull(_argIndex);
        }
        else {
            _statement.bindString(_argIndex, senderUrl);
        }
        _argIndex = 2;
        if (senderDomain == null) {
            _statement.bindNull(_argIndex);
        }
        else {
            _statement.bindString(_argIndex, senderDomain);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "message_id");
            final int _cursorIndexOfFromRecipient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "from_recipient");
            final int _cursorIndexOfSenderLocale = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                    "sender_locale");
            // Sized from the row count. No matches give an empty list rather than null.
            final List<MailSenderIdentity> _result = new ArrayList<MailSenderIdentity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MailSenderIdentity _item;
                _item = new MailSenderIdentity();
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                _item.setMessageId(_tmpMessageId);
                final String _tmpFromRecipient;
                _tmpFromRecipient = _cursor.getString(_cursorIndexOfFromRecipient);
                // The sender address and locale are converted exactly as in the full-message
                // queries, so the fields match across both result types.
                _item.setFromRecipient(AddressConverter.toAddress(_tmpFromRecipient));
                final String _tmpSenderLocale;
                _tmpSenderLocale = _cursor.getString(_cursorIndexOfSenderLocale);
                _item.setSenderLocale(LocaleConverter.toLocale(_tmpSenderLocale));
                _result.add(_item);
            }
            return _result;
        }
        finally {
            // Runs even when a converter throws, so the cursor is closed and the pooled query
            // returned in every case.
            _cursor.close();
            _statement.release();
        }
    }
}
