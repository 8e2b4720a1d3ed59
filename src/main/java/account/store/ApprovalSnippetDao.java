/*
 * Stores and reads list-level snippets of approval messages in the approval_snippets table through
 * Room. Writes go through one insertion adapter, one update adapter matched on id, and three
 * shared statements: attachment flag, single-message delete and mailbox delete. Each write opens
 * its own transaction, marks it successful only after the statement returns, and ends it in
 * finally, so a throw rolls it back. Reads use pooled queries and decode rows with the same
 * converters the writes encode with. The paged read hands the Paging library a factory of sources
 * that reload when approval_snippets changes.
 */
package account.store;

import android.database.Cursor;

import converter.ApprovalUserConverter;
import converter.AddressConverter;
import converter.DateConverter;
import converter.ImportanceConverter;
import converter.StatusConverter;
import app.mail.model.ApprovalSnippetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the database handle plus adapters and statements built once in the constructor and reused
 * by every call.
 */
public final class ApprovalSnippetDao implements MailMessageDao {
  private final androidx.room.RoomDatabase database;

  /**
   * Binds an ApprovalSnippetEntity into the 16-column insert; insertMessage and insertMessages
   * both use it, so they write rows the same way.
   */
  private final androidx.room.EntityInsertionAdapter<ApprovalSnippetEntity> insertAdapter;

  /**
   * Binds the same 16 columns plus the id for the WHERE clause; only updateMessage uses it.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<ApprovalSnippetEntity> updateAdapter;

  /**
   * A SharedSQLiteStatement compiles its SQL once and hands the cached statement to one caller at
   * a time; a caller that finds it in use gets a freshly compiled one.
   */
  private final androidx.room.SharedSQLiteStatement setAttachmentsStatement;

  /**
   * Removes one snippet by account and message id; deleteMessage is its only user.
   */
  private final androidx.room.SharedSQLiteStatement deleteByAccountAndMessageStatement;

  /**
   * Removes every snippet of one mailbox; countByMailbox is its only user.
   */
  private final androidx.room.SharedSQLiteStatement deleteByMailboxStatement;

  public ApprovalSnippetDao(androidx.room.RoomDatabase __db) {
    this.database = __db;
    // Each anonymous adapter only supplies its SQL and binding; Room compiles the statement the
    // first time it is acquired.
    this.insertAdapter = new androidx.room.EntityInsertionAdapter<ApprovalSnippetEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a unique or primary key is deleted and the new
        // one inserted, so writing a snippet that is already stored overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `approval_snippets` (`id`,`account_id`,`mailbox_id`,`message_id`,`subject`,`received_dt`,`message_flag`,`has_attachments`,`schedule_send_dt`,`is_schedule_send_expired`,`from_recipient`,`status`,`read_dt`,`send_dt`,`approval_da_user`,`importance`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ApprovalSnippetEntity entity) {
        // Positions 1 to 16 follow the column order in createQuery; moving a column there means
        // renumbering every bind below.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getAccountId());
        statement.bindLong(3, entity.getMailboxId());
        statement.bindLong(4, entity.getMessageId());
        // A nullable string needs bindNull, because bindString rejects a null value.
        if (entity.getSubject() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSubject());
        }
        // Dates are encoded as a long by DateConverter.fromDate; the read side reverses this with
        // DateConverter.toDate.
        final long _tmp = DateConverter.fromDate(entity.getReceivedDateTime());
        statement.bindLong(6, _tmp);
        if (entity.getMessageFlag() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMessageFlag());
        }
        // Booleans are stored as 1 or 0; reads treat any nonzero value as true.
        final int _tmp_1 = entity.getHasAttachments() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final long _tmp_2 = DateConverter.fromDate(entity.getScheduleSendDateTimeUnchecked());
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.isScheduleSendExpired() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        // The sender is encoded as text, and a null result from toText is bound as SQL NULL.
        final String _tmp_4 = AddressConverter.toText(entity.getFromRecipient());
        if (_tmp_4 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_4);
        }
        // Status and importance are stored as integer codes from their converters, matching the
        // getInt reads in convertRows and getMessage.
        final long _tmp_5 = StatusConverter.toValue(entity.getStatus());
        statement.bindLong(12, _tmp_5);
        final long _tmp_6 = DateConverter.fromDate(entity.getReadDateTimeUnchecked());
        statement.bindLong(13, _tmp_6);
        final long _tmp_7 = DateConverter.fromDate(entity.getSendDateTimeUnchecked());
        statement.bindLong(14, _tmp_7);
        // The approval user is encoded as text and bound as SQL NULL when the converter yields
        // null.
        final String _tmp_8 = ApprovalUserConverter.toText(entity.getDaUser());
        if (_tmp_8 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_8);
        }
        final long _tmp_9 = ImportanceConverter.toValue(entity.getImportance());
        statement.bindLong(16, _tmp_9);
      }
    };
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<ApprovalSnippetEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint failure aborts this statement and throws, so updateMessage skips
        // setTransactionSuccessful and its transaction rolls back. Setting id to the same value
        // keeps the row's key; an entity whose id matches no row changes nothing.
        return "UPDATE OR ABORT `approval_snippets` SET `id` = ?,`account_id` = ?,`mailbox_id` = ?,`message_id` = ?,`subject` = ?,`received_dt` = ?,`message_flag` = ?,`has_attachments` = ?,`schedule_send_dt` = ?,`is_schedule_send_expired` = ?,`from_recipient` = ?,`status` = ?,`read_dt` = ?,`send_dt` = ?,`approval_da_user` = ?,`importance` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ApprovalSnippetEntity entity) {
        // Binds 1 to 16 exactly as the insert does; a change to one binding must be mirrored in
        // the other, or inserted and updated rows would decode differently.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getAccountId());
        statement.bindLong(3, entity.getMailboxId());
        statement.bindLong(4, entity.getMessageId());
        if (entity.getSubject() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSubject());
        }
        final long _tmp = DateConverter.fromDate(entity.getReceivedDateTime());
        statement.bindLong(6, _tmp);
        if (entity.getMessageFlag() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMessageFlag());
        }
        final int _tmp_1 = entity.getHasAttachments() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final long _tmp_2 = DateConverter.fromDate(entity.getScheduleSendDateTimeUnchecked());
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.isScheduleSendExpired() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        final String _tmp_4 = AddressConverter.toText(entity.getFromRecipient());
        if (_tmp_4 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_4);
        }
        final long _tmp_5 = StatusConverter.toValue(entity.getStatus());
        statement.bindLong(12, _tmp_5);
        final long _tmp_6 = DateConverter.fromDate(entity.getReadDateTimeUnchecked());
        statement.bindLong(13, _tmp_6);
        final long _tmp_7 = DateConverter.fromDate(entity.getSendDateTimeUnchecked());
        statement.bindLong(14, _tmp_7);
        final String _tmp_8 = ApprovalUserConverter.toText(entity.getDaUser());
        if (_tmp_8 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_8);
        }
        final long _tmp_9 = ImportanceConverter.toValue(entity.getImportance());
        statement.bindLong(16, _tmp_9);
        // Position 17 fills the WHERE id placeholder. It must stay the last placeholder in createQuery().
        statement.bindLong(17, entity.getId());
      }
    };
    this.setAttachmentsStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders are filled as has_attachments, account_id, message_id, in that order, by
        // updateMessageFlag.
        final String _query = "UPDATE approval_snippets SET has_attachments =? WHERE account_id=? AND message_id =?";
        return _query;
      }
    };
    this.deleteByAccountAndMessageStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM approval_snippets WHERE account_id =? AND message_id =?";
        return _query;
      }
    };
    this.deleteByMailboxStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM approval_snippets WHERE mailbox_id =?";
        return _query;
      }
    };
  }

  /**
   * Every snippet goes through the INSERT OR REPLACE above, so one with id 0 is written with a
   * NULL id. If insertAndReturnIdsList throws, setTransactionSuccessful() is skipped but endTransaction() still runs.
   */
  @Override
  public List<Long> insertMessages(List<ApprovalSnippetEntity> snippets) {
    // Runs before beginTransaction, so a misuse throws without opening a transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Row ids come back in the same order as snippets; an empty list inserts nothing and returns
      // an empty list.
      final List<Long> _result = insertAdapter.insertAndReturnIdsList(snippets);
      // Only reached when every insert has succeeded, so a failure partway through rolls back the
      // whole batch, not just the failing snippet.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // Sets has_attachments of the snippet with the given account and message id.
  @Override
  public void updateMessageFlag(long accountId, long messageId, int hasAttachments) {
    // Arguments are bound before beginTransaction(). release(_stmt) runs in finally after endTransaction(), even when executeUpdateDelete() throws.
    database.assertNotSuspendingTransaction();
    // The cached statement is bound before the transaction starts and returned to the shared slot
    // in finally.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = setAttachmentsStatement.acquire();
    int _argIndex = 1;
    // hasAttachments is stored as given; reads treat any nonzero value as true, so passing 2 reads
    // back as true.
    _stmt.bindLong(_argIndex, hasAttachments);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, accountId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, messageId);
    database.beginTransaction();
    try {
      // The changed-row count is discarded; when no snippet matches the pair, nothing changes and
      // no error is raised.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      setAttachmentsStatement.release(_stmt);
    }
  }

  // Number of snippets stored for the mailbox.
  @Override
  public long getMaxUid(long mailboxId) {
    // An aggregate with no GROUP BY returns one row even when nothing matches, so an unknown
    // mailbox gives 0 from the count itself.
    final String _sql = "SELECT count(*) FROM approval_snippets WHERE mailbox_id =?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mailboxId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column, the count.
        _result = _cursor.getLong(0);
      } else {
        // Guards only a cursor with no rows at all.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes all snippets of the mailbox and returns how many were removed.
  @Override
  public int countByMailbox(long mailboxId) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByMailboxStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mailboxId);
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows: a mailbox holding 3 snippets gives
      // 3, an unknown mailbox gives 0.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByMailboxStatement.release(_stmt);
    }
  }

  // Mailbox id of the account's most recently received snippet, or null if there is none.
  @Override
  public Long getLatestMailboxId(long accountId) {
    // SQLite sorts NULL after any number in descending order, so snippets with a NULL
    // received_dt come last. Insert and update
    // here bind received_dt from a primitive long.
    final String _sql = "SELECT mailbox_id FROM approval_snippets WHERE account_id =? ORDER BY received_dt DESC LIMIT 1";
    // One argument: the account id.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        // A stored NULL mailbox_id also yields null, so a null result does not by itself show that
        // the account has no snippets.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        // No snippet for the account.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages through one mailbox, newest first. Snippets with equal received_dt have no fixed order
   * in SQL, so their order may differ between loads. The one _statement built here is shared by
   * every source that create() creates.
   */
  @Override
  public androidx.paging.DataSource.Factory<Integer, ApprovalSnippetEntity> pagedMessages(long mailboxId) {
    final String _sql = "SELECT `approval_snippets`.`id` AS `id`, `approval_snippets`.`account_id` AS `account_id`, `approval_snippets`.`mailbox_id` AS `mailbox_id`, `approval_snippets`.`message_id` AS `message_id`, `approval_snippets`.`subject` AS `subject`, `approval_snippets`.`received_dt` AS `received_dt`, `approval_snippets`.`message_flag` AS `message_flag`, `approval_snippets`.`has_attachments` AS `has_attachments`, `approval_snippets`.`schedule_send_dt` AS `schedule_send_dt`, `approval_snippets`.`is_schedule_send_expired` AS `is_schedule_send_expired`, `approval_snippets`.`from_recipient` AS `from_recipient`, `approval_snippets`.`status` AS `status`, `approval_snippets`.`read_dt` AS `read_dt`, `approval_snippets`.`send_dt` AS `send_dt`, `approval_snippets`.`approval_da_user` AS `approval_da_user`, `approval_snippets`.`importance` AS `importance` FROM approval_snippets WHERE mailbox_id = ? ORDER BY received_dt DESC";
    // Bound once with mailboxId; each page load wraps this SQL with LIMIT and OFFSET inside
    // LimitOffsetDataSource.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mailboxId);
    return new androidx.paging.DataSource.Factory<Integer, ApprovalSnippetEntity>() {
      @Override
      public androidx.room.paging.LimitOffsetDataSource<ApprovalSnippetEntity> create() {
        // false loads pages outside a transaction; naming approval_snippets registers an observer,
        // so any write to that table invalidates the source, and the Paging library then calls
        // create() for a new one.
        return new androidx.room.paging.LimitOffsetDataSource<ApprovalSnippetEntity>(ApprovalSnippetDao.this.database, _statement, false, "approval_snippets") {
          @Override
          protected List<ApprovalSnippetEntity> convertRows(Cursor cursor) {
            // Indexes are looked up per call because each page arrives in its own cursor.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
            final int _cursorIndexOfMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mailbox_id");
            final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
            final int _cursorIndexOfSubject = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subject");
            final int _cursorIndexOfReceivedDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "received_dt");
            final int _cursorIndexOfMessageFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_flag");
            final int _cursorIndexOfHasAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "has_attachments");
            final int _cursorIndexOfScheduleSendDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "schedule_send_dt");
            final int _cursorIndexOfScheduleSendExpired = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_schedule_send_expired");
            final int _cursorIndexOfFromRecipient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "from_recipient");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfReadDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "read_dt");
            final int _cursorIndexOfSendDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "send_dt");
            final int _cursorIndexOfDaUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "approval_da_user");
            final int _cursorIndexOfImportance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "importance");
            // Pre-sized to the row count of this page's cursor.
            final List<ApprovalSnippetEntity> _result = new ArrayList<ApprovalSnippetEntity>(cursor.getCount());
            // moveToNext starts before the first row and visits each row of the page in cursor
            // order; LimitOffsetDataSource closes the cursor after this returns.
            while(cursor.moveToNext()) {
              final ApprovalSnippetEntity _item;
              _item = new ApprovalSnippetEntity();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final long _tmpAccountId;
              _tmpAccountId = cursor.getLong(_cursorIndexOfAccountId);
              _item.setAccountId(_tmpAccountId);
              final long _tmpMailboxId;
              _tmpMailboxId = cursor.getLong(_cursorIndexOfMailboxId);
              _item.setMailboxId(_tmpMailboxId);
              final long _tmpMessageId;
              _tmpMessageId = cursor.getLong(_cursorIndexOfMessageId);
              _item.setMessageId(_tmpMessageId);
              final String _tmpSubject;
              _tmpSubject = cursor.getString(_cursorIndexOfSubject);
              _item.setSubject(_tmpSubject);
              final long _tmp;
              _tmp = cursor.getLong(_cursorIndexOfReceivedDateTime);
              _item.setReceivedDateTime(DateConverter.toDate(_tmp));
              final String _tmpMessageFlag;
              _tmpMessageFlag = cursor.getString(_cursorIndexOfMessageFlag);
              _item.setMessageFlag(_tmpMessageFlag);
              final boolean _tmpHasAttachments;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfHasAttachments);
              _tmpHasAttachments = _tmp_1 != 0;
              _item.setHasAttachments(_tmpHasAttachments);
              final long _tmp_2;
              _tmp_2 = cursor.getLong(_cursorIndexOfScheduleSendDateTime);
              // The schedule time is read back into the same Unchecked setter whose getter the
              // insert and update bind from.
              _item.setScheduleSendDateTimeUnchecked(DateConverter.toDate(_tmp_2));
              final boolean _tmpScheduleSendExpired;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfScheduleSendExpired);
              _tmpScheduleSendExpired = _tmp_3 != 0;
              _item.setScheduleSendExpired(_tmpScheduleSendExpired);
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfFromRecipient);
              _item.setFromRecipient(AddressConverter.toAddress(_tmp_4));
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfStatus);
              _item.setStatus(StatusConverter.toStatus(_tmp_5));
              final long _tmp_6;
              _tmp_6 = cursor.getLong(_cursorIndexOfReadDateTime);
              _item.setReadDateTimeUnchecked(DateConverter.toDate(_tmp_6));
              final long _tmp_7;
              _tmp_7 = cursor.getLong(_cursorIndexOfSendDateTime);
              _item.setSendDateTimeUnchecked(DateConverter.toDate(_tmp_7));
              final String _tmp_8;
              _tmp_8 = cursor.getString(_cursorIndexOfDaUser);
              _item.setDaUser(ApprovalUserConverter.toUser(_tmp_8));
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfImportance);
              _item.setImportance(ImportanceConverter.toImportance(_tmp_9));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Decodes one snippet exactly as convertRows does for a page, and returns null when no row has
   * both ids.
   */
  @Override
  public ApprovalSnippetEntity getMessage(long accountId, long messageId) {
    final String _sql = "SELECT `approval_snippets`.`id` AS `id`, `approval_snippets`.`account_id` AS `account_id`, `approval_snippets`.`mailbox_id` AS `mailbox_id`, `approval_snippets`.`message_id` AS `message_id`, `approval_snippets`.`subject` AS `subject`, `approval_snippets`.`received_dt` AS `received_dt`, `approval_snippets`.`message_flag` AS `message_flag`, `approval_snippets`.`has_attachments` AS `has_attachments`, `approval_snippets`.`schedule_send_dt` AS `schedule_send_dt`, `approval_snippets`.`is_schedule_send_expired` AS `is_schedule_send_expired`, `approval_snippets`.`from_recipient` AS `from_recipient`, `approval_snippets`.`status` AS `status`, `approval_snippets`.`read_dt` AS `read_dt`, `approval_snippets`.`send_dt` AS `send_dt`, `approval_snippets`.`approval_da_user` AS `approval_da_user`, `approval_snippets`.`importance` AS `importance` FROM approval_snippets WHERE account_id =? AND message_id =?";
    // Two arguments, bound as account id then message id.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, messageId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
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
      final ApprovalSnippetEntity _result;
      // An empty result gives null; only the first row is read if several match.
      if (_cursor.moveToFirst()) {
        _result = new ApprovalSnippetEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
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
        _result.setScheduleSendDateTimeUnchecked(DateConverter.toDate(_tmp_2));
        final boolean _tmpScheduleSendExpired;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfScheduleSendExpired);
        _tmpScheduleSendExpired = _tmp_3 != 0;
        _result.setScheduleSendExpired(_tmpScheduleSendExpired);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfFromRecipient);
        _result.setFromRecipient(AddressConverter.toAddress(_tmp_4));
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(StatusConverter.toStatus(_tmp_5));
        final long _tmp_6;
        _tmp_6 = _cursor.getLong(_cursorIndexOfReadDateTime);
        _result.setReadDateTimeUnchecked(DateConverter.toDate(_tmp_6));
        final long _tmp_7;
        _tmp_7 = _cursor.getLong(_cursorIndexOfSendDateTime);
        _result.setSendDateTimeUnchecked(DateConverter.toDate(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfDaUser);
        _result.setDaUser(ApprovalUserConverter.toUser(_tmp_8));
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfImportance);
        _result.setImportance(ImportanceConverter.toImportance(_tmp_9));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, so the cursor and the pooled query are freed even when a converter
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same INSERT OR REPLACE as insertMessages, including the rule that turns id 0 into
   * NULL. endTransaction() runs even if insertAndReturnId throws.
   */
  @Override
  public long insertMessage(ApprovalSnippetEntity snippet) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the row id of the written row; the transaction is marked successful only after the
      // insert returns.
      final long _result = insertAdapter.insertAndReturnId(snippet);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the number of rows whose id equals the snippet's id, so 0 means nothing was updated;
   * the other columns are not used to find the row.
   */
  @Override
  public int updateMessage(ApprovalSnippetEntity snippet) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _total = 0;
      // handle binds the entity through updateAdapter and adds its changed-row count to _total.
      _total += updateAdapter.handle(snippet);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns how many snippets were deleted for the pair, 0 when none matched; rows in
   * approval_messages are not touched.
   */
  @Override
  public int deleteMessage(long accountId, long messageId) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByAccountAndMessageStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, messageId);
    database.beginTransaction();
    try {
      // Runs inside the transaction so the delete and its count are committed together.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Released after endTransaction, on success and on a throw alike, so the shared slot is
      // freed for the next caller.
      deleteByAccountAndMessageStatement.release(_stmt);
    }
  }
}
