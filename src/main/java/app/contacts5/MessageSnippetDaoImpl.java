/*
 * Keeps the mail-list rows of message_snippets through Room, using a few private helpers. acquire
 * and bindAll bind any mix of numbers, strings and Long[] id lists. placeholders expands the
 * matching IN lists. querySnippets, queryLongs and count read results. execute runs one write in a
 * transaction, and page wraps a query as a paged source. readSnippets and bindSnippet are the two
 * directions of one 18-column mapping, so the insert, the full update, plain reads and paged lists
 * all agree. The id lists, paged lists and position counts share the order received_dt DESC,
 * message_id DESC, which keeps counted positions in line with paged rows.
 */
package app.contacts5;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mail.model.MessageSnippetEntity;
import app.mail.model.MessageSyncState;
import app.mail.model.RecipientRef;
import converter.AddressConverter;
import converter.DateConverter;
import converter.ImportanceConverter;
import entity.ContactSyncState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps MessageSnippetEntity rows of the message_snippets table (the mail list). Lists run newest
 * first (received_dt DESC, then message_id DESC). A message is unread when its message_flag is N or Z, the same rule as
 * MessageSnippetEntity.isUnreadFlag.
 */
public final class MessageSnippetDaoImpl implements MailboxMessageDao {
  /**
   * This column order is the bind order of bindSnippet (positions 1 to 18) and of the SET list in
   * the full update.
   */
  private static final String COLUMNS = "`id`,`account_id`,`mailbox_id`,`message_id`,`remote_mailbox_id`,`subject`,`received_dt`,`recipient_count`,`message_flag`,`origin_flag`,`has_attachments`,`is_starred`,`is_pinned`,`importance`,`from_recipient`,`to_recipient`,`abs_display_name`,`flags`";

  /**
   * Both cases of N and Z count as unread. Any other flag does not, and neither does a NULL flag,
   * because NULL IN (...) is never true.
   */
  private static final String UNREAD = "message_flag IN ('N','n','Z','z')";

  // Rows listed up to the given message: newer ones, and of the same second those of a higher
  // message id (the lists' tie-break), and the message itself; so the count is the row's place from
  // 1, and 0 only when the message isn't listed (the id caches' add loads nothing for 0).
  private static final String NEWER = "EXISTS (SELECT 1 FROM message_snippets t WHERE t.mailbox_id = ? AND t.message_id = ?"
      + " AND (message_snippets.received_dt > t.received_dt OR message_snippets.received_dt = t.received_dt AND message_snippets.message_id >= t.message_id))";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageSnippetEntity> __insertionAdapterOfMessageSnippetEntity;

  private final EntityDeletionOrUpdateAdapter<MessageSnippetEntity> __updateAdapterOfMessageSnippetEntity;

  public MessageSnippetDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageSnippetEntity = new EntityInsertionAdapter<MessageSnippetEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE keeps one row per (mailbox_id, message_id), the unique index of the table.
        return "INSERT OR REPLACE INTO `message_snippets` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSnippetEntity value) {
        // Fills positions 1 to 18. An id of 0 becomes NULL through nullif, so SQLite assigns a new
        // row id.
        bindSnippet(stmt, value);
      }
    };
    this.__updateAdapterOfMessageSnippetEntity = new EntityDeletionOrUpdateAdapter<MessageSnippetEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement on a constraint conflict, such as a (mailbox_id,
        // message_id) pair already held by another row.
        return "UPDATE OR ABORT `message_snippets` SET `id` = ?,`account_id` = ?,`mailbox_id` = ?,`message_id` = ?,`remote_mailbox_id` = ?,`subject` = ?,`received_dt` = ?,`recipient_count` = ?,`message_flag` = ?,`origin_flag` = ?,`has_attachments` = ?,`is_starred` = ?,`is_pinned` = ?,`importance` = ?,`from_recipient` = ?,`to_recipient` = ?,`abs_display_name` = ?,`flags` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSnippetEntity value) {
        bindSnippet(stmt, value);
        // Position 19 is the WHERE id, after the 18 columns bound by bindSnippet.
        stmt.bindLong(19, value.getId());
      }
    };
  }

  private static void bindSnippet(SupportSQLiteStatement stmt, MessageSnippetEntity value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getAccountId());
    stmt.bindLong(3, value.getMailboxId());
    stmt.bindLong(4, value.getMessageId());
    stmt.bindLong(5, value.getRemoteMailboxId());
    stmt.bindString(6, value.getSubject());
    // The date is stored as the long returned by DateConverter.fromDate, and the list ordering
    // compares that long.
    stmt.bindLong(7, DateConverter.fromDate(value.getReceivedDateTime()));
    stmt.bindLong(8, value.getRecipientCount());
    stmt.bindString(9, value.getMessageFlag());
    stmt.bindString(10, value.getOriginFlag());
    stmt.bindLong(11, value.getHasAttachments() ? 1 : 0);
    stmt.bindLong(12, value.isStarred() ? 1 : 0);
    stmt.bindLong(13, value.isPinned() ? 1 : 0);
    // Importance and the two addresses are stored through converters. readSnippets applies the
    // reverse conversions.
    stmt.bindLong(14, ImportanceConverter.toValue(value.getImportance()));
    stmt.bindString(15, AddressConverter.toText(value.getFromRecipient()));
    stmt.bindString(16, AddressConverter.toText(value.getToRecipient()));
    stmt.bindString(17, value.getAbsoluteDisplayName());
    stmt.bindLong(18, value.getFlags());
  }

  /**
   * Static and cursor-only, so both querySnippets and the paged sources' convertRows can use it.
   * Columns are found by name, so any SELECT * result fits and a missing column throws.
   */
  private static List<MessageSnippetEntity> readSnippets(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
    final int _cursorIndexOfMailboxId = CursorUtil.getColumnIndexOrThrow(_cursor, "mailbox_id");
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
    final int _cursorIndexOfRemoteMailboxId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_mailbox_id");
    final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
    final int _cursorIndexOfReceivedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "received_dt");
    final int _cursorIndexOfRecipientCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_count");
    final int _cursorIndexOfMessageFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "message_flag");
    final int _cursorIndexOfOriginFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_flag");
    final int _cursorIndexOfHasAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachments");
    final int _cursorIndexOfIsStarred = CursorUtil.getColumnIndexOrThrow(_cursor, "is_starred");
    final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pinned");
    final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
    final int _cursorIndexOfFromRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "from_recipient");
    final int _cursorIndexOfToRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "to_recipient");
    final int _cursorIndexOfAbsDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "abs_display_name");
    final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
    final List<MessageSnippetEntity> _result = new ArrayList<MessageSnippetEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final MessageSnippetEntity _item = new MessageSnippetEntity();
      _item.setId(_cursor.getLong(_cursorIndexOfId));
      _item.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
      _item.setMailboxId(_cursor.getLong(_cursorIndexOfMailboxId));
      _item.setMessageId(_cursor.getLong(_cursorIndexOfMessageId));
      _item.setRemoteMailboxId(_cursor.getLong(_cursorIndexOfRemoteMailboxId));
      _item.setSubject(_cursor.getString(_cursorIndexOfSubject));
      _item.setReceivedDateTime(DateConverter.toDate(_cursor.getLong(_cursorIndexOfReceivedDateTime)));
      _item.setRecipientCount(_cursor.getInt(_cursorIndexOfRecipientCount));
      _item.setMessageFlag(_cursor.getString(_cursorIndexOfMessageFlag));
      _item.setOriginFlag(_cursor.getString(_cursorIndexOfOriginFlag));
      _item.setHasAttachments(_cursor.getInt(_cursorIndexOfHasAttachments) != 0);
      _item.setStarred(_cursor.getInt(_cursorIndexOfIsStarred) != 0);
      _item.setPinned(_cursor.getInt(_cursorIndexOfIsPinned) != 0);
      _item.setImportance(ImportanceConverter.toImportance(_cursor.getInt(_cursorIndexOfImportance)));
      _item.setFromRecipient(AddressConverter.toAddress(_cursor.getString(_cursorIndexOfFromRecipient)));
      _item.setToRecipient(AddressConverter.toAddress(_cursor.getString(_cursorIndexOfToRecipient)));
      _item.setAbsoluteDisplayName(_cursor.getString(_cursorIndexOfAbsDisplayName));
      _item.setFlags(_cursor.getLong(_cursorIndexOfFlags));
      _result.add(_item);
    }
    return _result;
  }

  /** Binds the arguments in order: Long/Integer as long, String as text, Long[] expanded in place. */
  private static RoomSQLiteQuery acquire(final String sql, final Object... args) {
    int count = 0;
    for (Object arg : args) {
      // Each Long[] takes one slot per element and every other argument takes one slot. For
      // example, acquire(sql, 3L, new Long[]{10L, 11L}) reserves 3 slots, and that count must
      // match the ? marks in sql.
      count += arg instanceof Long[] ? ((Long[]) arg).length : 1;
    }
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, count);
    bindAll(_statement, args);
    return _statement;
  }

  /**
   * Takes a SupportSQLiteProgram, so the same binder fills both the pooled read queries and the
   * compiled write statements of execute.
   */
  private static void bindAll(final androidx.sqlite.db.SupportSQLiteProgram program, final Object... args) {
    int _argIndex = 1;
    for (Object arg : args) {
      if (arg instanceof Long[]) {
        for (Long _item : (Long[]) arg) {
          // A null element binds NULL, and message_id IN (..., NULL) can never match through that
          // element.
          if (_item == null) {
            program.bindNull(_argIndex);
          } else {
            program.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
      } else {
        if (arg == null) {
          program.bindNull(_argIndex);
        } else if (arg instanceof String) {
          program.bindString(_argIndex, (String) arg);
        } else {
          // Integer and Long both go through longValue. An argument that is neither a String nor a
          // Number fails here with a ClassCastException.
          program.bindLong(_argIndex, ((Number) arg).longValue());
        }
        _argIndex++;
      }
    }
  }

  /** "?,?,?" with one placeholder per element of the array. */
  private static String placeholders(final Long[] values) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // An empty array gives an empty string, so the SQL reads IN (), which SQLite treats as
    // matching no row.
    StringUtil.appendPlaceholders(_stringBuilder, values.length);
    return _stringBuilder.toString();
  }

  private List<MessageSnippetEntity> querySnippets(final String sql, final Object... args) {
    final RoomSQLiteQuery _statement = acquire(sql, args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor and the pooled statement are released in finally, even when mapping throws.
      return readSnippets(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<Long> queryLongs(final String sql, final Object... args) {
    final RoomSQLiteQuery _statement = acquire(sql, args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Only the first column is read. A NULL value becomes a null entry rather than 0.
        _result.add(_cursor.isNull(0) ? null : _cursor.getLong(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /** First column of the first row; null when there is no row or the value is NULL. */
  private Long queryLong(final String sql, final Object... args) {
    final List<Long> _list = queryLongs(sql, args);
    return _list.isEmpty() ? null : _list.get(0);
  }

  private long count(final String sql, final Object... args) {
    final Long _value = queryLong(sql, args);
    // Every caller passes a COUNT query, which always yields one row, so the result is the count
    // itself. The 0 fallback covers a missing row or a NULL value.
    return _value == null ? 0L : _value;
  }

  private int execute(final String sql, final Object... args) {
    __db.assertNotSuspendingTransaction();
    // A new statement is compiled for each call, since the SQL text can change with the length of
    // the IN list. It is closed once the transaction ends.
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    bindAll(_stmt, args);
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, or 0 when nothing matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  private DataSource.Factory<Integer, MessageSnippetEntity> page(final String sql, final long mailboxId) {
    return new DataSource.Factory<Integer, MessageSnippetEntity>() {
      @Override
      public LimitOffsetDataSource<MessageSnippetEntity> create() {
        // Each create() acquires its own statement for the new source. The source watches
        // message_snippets, so a write there invalidates it and the pager calls create() again.
        final RoomSQLiteQuery _statement = acquire(sql, mailboxId);
        return new LimitOffsetDataSource<MessageSnippetEntity>(__db, _statement, false, true, "message_snippets") {
          @Override
          protected List<MessageSnippetEntity> convertRows(Cursor cursor) {
            return readSnippets(cursor);
          }
        };
      }
    };
  }

  @Override
  public MessageSnippetEntity findByMessage(final long mailboxId, final long messageId) {
    // Returns at most one row under the (mailbox_id, message_id) unique index, or null when
    // absent.
    final List<MessageSnippetEntity> _list = querySnippets("SELECT * FROM message_snippets WHERE mailbox_id = ? AND message_id = ? LIMIT 1", mailboxId, messageId);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<MessageSnippetEntity> findByAccountMessage(final long accountId, final long messageId) {
    // The same message id can appear in several mailboxes of the account, with one row in each.
    return querySnippets("SELECT * FROM message_snippets WHERE account_id = ? AND message_id = ?", accountId, messageId);
  }

  @Override
  public Long insert(final MessageSnippetEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row, boxed as a Long.
      final long _result = __insertionAdapterOfMessageSnippetEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<MessageSnippetEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row ids in list order. All rows are written in one transaction, so a failure
      // partway through stores none of them.
      final List<Long> _result = __insertionAdapterOfMessageSnippetEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final MessageSnippetEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfMessageSnippetEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFlag(final long folderId, final long messageId, final int messageFlag) {
    // The int is cast to char and stored as a one-character string. Passing 'N' as an int stores
    // N, which UNREAD then counts as unread.
    execute("UPDATE message_snippets SET message_flag = ? WHERE mailbox_id = ? AND message_id = ?", String.valueOf((char) messageFlag), folderId, messageId);
  }

  @Override
  public int updateDisplayName(final long mailboxId, final long messageId, final long remoteMailboxId, final String absoluteDisplayName) {
    // Changes only the row in this mailbox. updateMessageName below makes the same change on every
    // row of the message across the account's mailboxes.
    return execute("UPDATE message_snippets SET remote_mailbox_id = ?, abs_display_name = ? WHERE mailbox_id = ? AND message_id = ?", remoteMailboxId, absoluteDisplayName, mailboxId, messageId);
  }

  @Override
  public int updateMessageName(final long accountId, final long messageId, final long remoteMailboxId, final String absoluteDisplayName) {
    return execute("UPDATE message_snippets SET remote_mailbox_id = ?, abs_display_name = ? WHERE account_id = ? AND message_id = ?", remoteMailboxId, absoluteDisplayName, accountId, messageId);
  }

  @Override
  public int updateStarred(final long accountId, final Long[] messageIds, final int isStarred) {
    // Arguments follow the ? order: the flag, the account, then the expanded ids. The starred
    // queries test is_starred = 1, so any other value is not starred there, even though
    // readSnippets reads every nonzero value as true.
    return execute("UPDATE message_snippets SET is_starred = ? WHERE account_id = ? AND message_id IN (" + placeholders(messageIds) + ")", isStarred, accountId, messageIds);
  }

  @Override
  public int updatePinned(final long accountId, final Long[] messageIds, final int isPinned) {
    return execute("UPDATE message_snippets SET is_pinned = ? WHERE account_id = ? AND message_id IN (" + placeholders(messageIds) + ")", isPinned, accountId, messageIds);
  }

  @Override
  public int updateFlagByName(final long accountId, final Long[] messageIds, final String messageFlag) {
    // Same shape as updateStarred, with the flag bound as text.
    return execute("UPDATE message_snippets SET message_flag = ? WHERE account_id = ? AND message_id IN (" + placeholders(messageIds) + ")", messageFlag, accountId, messageIds);
  }

  @Override
  public int delete(final long mailboxId, final long messageId) {
    return execute("DELETE FROM message_snippets WHERE mailbox_id = ? AND message_id = ?", mailboxId, messageId);
  }

  @Override
  public int countMessage(final long mailboxId, final long messageId) {
    // Returns 0 or 1 under the unique (mailbox_id, message_id) index.
    return (int) count("SELECT COUNT(*) FROM message_snippets WHERE mailbox_id = ? AND message_id = ?", mailboxId, messageId);
  }

  @Override
  public int countUnreadMail(final long mailboxId) {
    return (int) count("SELECT COUNT(*) FROM message_snippets WHERE mailbox_id = ? AND " + UNREAD, mailboxId);
  }

  @Override
  public int countFlagged(final long accountId, final long messageId) {
    // Counts starred rows of this message in any mailbox of the account.
    return (int) count("SELECT COUNT(*) FROM message_snippets WHERE account_id = ? AND message_id = ? AND is_starred = 1", accountId, messageId);
  }

  @Override
  public int countByMessageIds(final long mailboxId, final Long[] messageIds) {
    // The mailbox id comes before the expanded message ids, matching the ? order.
    return (int) count("SELECT COUNT(*) FROM message_snippets WHERE mailbox_id = ? AND message_id IN (" + placeholders(messageIds) + ")", mailboxId, messageIds);
  }

  /** headerId is the row id, bodyId the mailbox row id and attachmentId the message id. */
  @Override
  public List<MessageSyncState> findPairs(final long accountId, final Long[] messageIds) {
    // Returns one state per row of the message, for each mailbox of the account that holds it.
    final RoomSQLiteQuery _statement = acquire("SELECT id, mailbox_id, message_id FROM message_snippets WHERE account_id = ? AND message_id IN (" + placeholders(messageIds) + ")", accountId, messageIds);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MessageSyncState> _result = new ArrayList<MessageSyncState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageSyncState _item = new MessageSyncState();
        _item.setHeaderId(_cursor.getLong(0));
        _item.setBodyId(_cursor.getLong(1));
        _item.setAttachmentId(_cursor.getLong(2));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /** The stored state of the messages in any of the mailboxes, as the message updater records it. */
  @Override
  public List<MessageSyncState> findSyncStates(final Long[] mailboxIds, final Long[] messageIds) {
    // Matches every pairing of a listed mailbox with a listed message. origin_flag is returned as
    // the category.
    final RoomSQLiteQuery _statement = acquire("SELECT id, mailbox_id, message_id, remote_mailbox_id, message_flag, origin_flag, is_starred, is_pinned FROM message_snippets WHERE mailbox_id IN (" + placeholders(mailboxIds) + ") AND message_id IN (" + placeholders(messageIds) + ")", mailboxIds, messageIds);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MessageSyncState> _result = new ArrayList<MessageSyncState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageSyncState _item = new MessageSyncState();
        _item.setHeaderId(_cursor.getLong(0));
        _item.setFolderId(_cursor.getLong(1));
        _item.setMessageId(_cursor.getLong(2));
        _item.setRemoteMailboxId(_cursor.getLong(3));
        _item.setMessageFlag(_cursor.getString(4));
        _item.setCategory(_cursor.getString(5));
        _item.setStarred(_cursor.getInt(6) != 0);
        _item.setPinned(_cursor.getInt(7) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteReadSnippets(final long accountId, final long mailboxId) {
    // Deletes rows whose flag is neither N nor Z in either case. A row with a NULL flag makes NOT
    // ... IN yield NULL, so that row is kept.
    return execute("DELETE FROM message_snippets WHERE account_id = ? AND mailbox_id = ? AND NOT " + UNREAD, accountId, mailboxId);
  }

  @Override
  public int countInMailboxes(final Long[] mailboxIds, final long messageId) {
    // The mailbox ids are expanded first, then the single message id, matching the ? order.
    return (int) count("SELECT COUNT(*) FROM message_snippets WHERE mailbox_id IN (" + placeholders(mailboxIds) + ") AND message_id = ?", mailboxIds, messageId);
  }

  /** The sender of each message; ownerId is the message id. */
  @Override
  public List<RecipientRef> findByMessageIds(final Long[] mailboxId, final Long[] messageId) {
    final RoomSQLiteQuery _statement = acquire("SELECT from_recipient, message_id FROM message_snippets WHERE mailbox_id IN (" + placeholders(mailboxId) + ") AND message_id IN (" + placeholders(messageId) + ")", mailboxId, messageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<RecipientRef> _result = new ArrayList<RecipientRef>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecipientRef _item = new RecipientRef();
        _item.setRecipient(AddressConverter.toAddress(_cursor.getString(0)));
        _item.setOwnerId(_cursor.getLong(1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /** Sender and message id of the account's rows of these messages. */
  @Override
  public List<RecipientRef> getRecipientRefs(final long accountId, final Long[] messageIds) {
    final RoomSQLiteQuery _statement = acquire("SELECT from_recipient, message_id FROM message_snippets WHERE account_id = ? AND message_id IN (" + placeholders(messageIds) + ")", accountId, messageIds);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<RecipientRef> _result = new ArrayList<RecipientRef>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecipientRef _item = new RecipientRef();
        _item.setRecipient(AddressConverter.toAddress(_cursor.getString(0)));
        _item.setOwnerId(_cursor.getLong(1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> findIdsByMessages(final long accountId, final Long[] messageIds) {
    // Returns local row ids, not message ids, for the account's rows of these messages.
    return queryLongs("SELECT id FROM message_snippets WHERE account_id = ? AND message_id IN (" + placeholders(messageIds) + ")", accountId, messageIds);
  }

  @Override
  public int updateMailboxName(final long accountId, final long remoteMailboxId, final String absoluteDisplayName) {
    // Renames every row of the account whose remote mailbox id matches, across all its local
    // mailboxes.
    return execute("UPDATE message_snippets SET abs_display_name = ? WHERE account_id = ? AND remote_mailbox_id = ?", absoluteDisplayName, accountId, remoteMailboxId);
  }

  // The id caches of app.messagecache read three views of one mailbox: all messages (countByMailbox,
  // findIdsInRange, findPosition), starred ones (countUnread, findIdsByOffset, findNextId) and
  // unread ones (findFirstId, findIdsPage, findPrevId); the position count is the row's place from 1.

  @Override
  public long findFirstId(final long mailboxId) {
    // Counts unread rows, which is the size of the unread view.
    return count("SELECT COUNT(*) FROM message_snippets WHERE mailbox_id = ? AND " + UNREAD, mailboxId);
  }

  @Override
  public List<Long> findIdsInRange(final long mailboxId, final int offset, final int limit) {
    // LIMIT is bound before OFFSET because that is their order in the SQL. Offset 50 with limit 25
    // gives the 51st to 75th newest messages.
    return queryLongs("SELECT message_id FROM message_snippets WHERE mailbox_id = ? ORDER BY received_dt DESC, message_id DESC LIMIT ? OFFSET ?", mailboxId, limit, offset);
  }

  @Override
  public long countUnread(final long mailboxId) {
    // Counts is_starred = 1 rows, which is the size of the starred view.
    return count("SELECT COUNT(*) FROM message_snippets WHERE mailbox_id = ? AND is_starred = 1", mailboxId);
  }

  @Override
  public long countByMailbox(final long mailboxId) {
    return count("SELECT COUNT(*) FROM message_snippets WHERE mailbox_id = ?", mailboxId);
  }

  @Override
  public int countByAccount(final long accountId, final long mailboxId) {
    return (int) count("SELECT COUNT(*) FROM message_snippets WHERE account_id = ? AND mailbox_id = ?", accountId, mailboxId);
  }

  @Override
  public Long findLatestId(final long accountId) {
    // Returns null when the account has no rows. Otherwise returns the newest message by
    // received_dt, with ties going to the higher message id.
    return queryLong("SELECT message_id FROM message_snippets WHERE account_id = ? ORDER BY received_dt DESC, message_id DESC LIMIT 1", accountId);
  }

  /** folderId is the mailbox row id, serverId the remote mailbox id, contactId the message id. */
  @Override
  public List<ContactSyncState> findFlags(final long accountId, final long messageId) {
    final RoomSQLiteQuery _statement = acquire("SELECT id, mailbox_id, remote_mailbox_id, message_id FROM message_snippets WHERE account_id = ? AND message_id = ?", accountId, messageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ContactSyncState> _result = new ArrayList<ContactSyncState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactSyncState _item = new ContactSyncState();
        _item.setLastSyncId(_cursor.getLong(0));
        _item.setFolderId(_cursor.getLong(1));
        _item.setServerId(_cursor.getLong(2));
        _item.setContactId(_cursor.getLong(3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> findIdsByOffset(final long mailboxId, final int offset, final int limit) {
    // Returns a page of the starred view, in the same order and argument order as findIdsInRange.
    return queryLongs("SELECT message_id FROM message_snippets WHERE mailbox_id = ? AND is_starred = 1 ORDER BY received_dt DESC, message_id DESC LIMIT ? OFFSET ?", mailboxId, limit, offset);
  }

  @Override
  public List<Long> findIdsPage(final long mailboxId, final int offset, final int limit) {
    // Returns a page of the unread view, in the same order and argument order as findIdsInRange.
    return queryLongs("SELECT message_id FROM message_snippets WHERE mailbox_id = ? AND " + UNREAD + " ORDER BY received_dt DESC, message_id DESC LIMIT ? OFFSET ?", mailboxId, limit, offset);
  }

  @Override
  public long findPrevId(final long mailboxId, final long messageId) {
    // mailboxId is bound twice: once for the outer rows and once for NEWER's lookup of the
    // reference message. The reference row is counted only when it passes the unread filter
    // itself.
    return count("SELECT COUNT(*) FROM message_snippets WHERE mailbox_id = ? AND " + UNREAD + " AND " + NEWER, mailboxId, mailboxId, messageId);
  }

  @Override
  public long findNextId(final long mailboxId, final long messageId) {
    // Same count over the starred view. For example, take starred rows A (time 100, id 7), B (time
    // 100, id 5) and C (time 90, id 3) with reference id 5. A and B qualify, so the result is 2,
    // which is B's place in the list.
    return count("SELECT COUNT(*) FROM message_snippets WHERE mailbox_id = ? AND is_starred = 1 AND " + NEWER, mailboxId, mailboxId, messageId);
  }

  @Override
  public long findPosition(final long mailboxId, final long messageId) {
    // Counts over every row of the mailbox, so when the message is present the result runs from 1
    // up to countByMailbox.
    return count("SELECT COUNT(*) FROM message_snippets WHERE mailbox_id = ? AND " + NEWER, mailboxId, mailboxId, messageId);
  }

  /** Unread messages of the mailbox, newest first. */
  @Override
  public DataSource.Factory<Integer, MessageSnippetEntity> pageAll(final long mailboxId) {
    // The ORDER BY matches the unread id queries, so the paged rows line up with the positions
    // counted by findPrevId.
    return page("SELECT * FROM message_snippets WHERE mailbox_id = ? AND " + UNREAD + " ORDER BY received_dt DESC, message_id DESC", mailboxId);
  }

  /** Starred messages of the mailbox, newest first. */
  @Override
  public DataSource.Factory<Integer, MessageSnippetEntity> pageMailbox(final long mailboxId) {
    // The rows line up with findIdsByOffset and findNextId, which use the same filter and order.
    return page("SELECT * FROM message_snippets WHERE mailbox_id = ? AND is_starred = 1 ORDER BY received_dt DESC, message_id DESC", mailboxId);
  }

  /** Every message of the mailbox, newest first. */
  @Override
  public DataSource.Factory<Integer, MessageSnippetEntity> pageByMailbox(final long mailboxId) {
    // The rows line up with findIdsInRange and findPosition.
    return page("SELECT * FROM message_snippets WHERE mailbox_id = ? ORDER BY received_dt DESC, message_id DESC", mailboxId);
  }
}
