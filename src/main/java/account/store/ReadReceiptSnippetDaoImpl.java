/*
 * Reads and writes rows of the read_receipt_snippets table through Room, mapping each row to a
 * ReadReceiptSnippetEntity one field at a time. The constructor prepares reusable pieces on the
 * single RoomDatabase: an insert adapter and an update adapter that bind sixteen entity values in
 * column order, and shared statements that a write method acquires, binds, runs and releases. Each
 * write runs one statement. Reads acquire a pooled query, walk the cursor, and turn stored
 * integers, longs and text back into booleans, dates, addresses, receipt lists and importance
 * values. The paging method instead returns a factory whose sources rerun one bound query page by
 * page, newest first.
 */
package account.store;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import app.mail.model.ReadReceiptSnippetEntity;
import converter.AddressConverter;
import converter.DateConverter;
import converter.ImportanceConverter;
import converter.ReadReceiptListConverter;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the read_receipt_snippets table. Every write runs between beginTransaction() and endTransaction(), and setTransactionSuccessful()
 * is reached only after the write returned without throwing. Every read closes its cursor in a
 * finally block.
 */
public final class ReadReceiptSnippetDaoImpl implements MessageFlagDao {
    /**
     * Shared by every adapter and statement built in the constructor and by each query method;
     * every transaction in this class begins and ends on this one instance.
     */
    private final RoomDatabase database;

    /**
     * Built once and reused for every insert call. Its bind() order must match the sixteen columns
     * named in its createQuery(), or values land in the wrong columns.
     */
    private final androidx.room.EntityInsertionAdapter<ReadReceiptSnippetEntity> insertionAdapter;

    /**
     * Updates one row chosen by the entity's id. bind() fills the sixteen SET values and then
     * binds the id again for the WHERE clause.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<ReadReceiptSnippetEntity> updateAdapter;

    /**
     * Its compiled form is handed out by acquire() and returned by release() in updateStarred().
     * It writes has_attachments for an account and message pair.
     */
    private final androidx.room.SharedSQLiteStatement setHasAttachmentsStatement;

    /**
     * Prepared for deleting the rows that match both an account id and a message id.
     */
    private final androidx.room.SharedSQLiteStatement deleteByAccountMessageStatement;

    /**
     * Acquired by countStarred() to delete the rows of one mailbox.
     */
    private final androidx.room.SharedSQLiteStatement deleteByMailboxStatement;

    /**
     * Each adapter and statement gets its SQL from createQuery() only when Room first compiles it,
     * so the constructor runs no SQL. The anonymous classes capture database, so they belong to
     * this one database.
     */
    public ReadReceiptSnippetDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<ReadReceiptSnippetEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is inserted
                // without a fixed id value, while any other id is written as given. OR REPLACE
                // replaces a row that clashes on a uniqueness constraint instead of failing the
                // insert.
                return "INSERT OR REPLACE INTO `read_receipt_snippets` (`id`,`account_id`,`mailbox_id`,`message_id`,`recipient_count`,`subject`,`received_dt`,`has_attachments`,`is_starred`,`from_recipient`,`is_deleted`,`schedule_send_dt`,`is_schedule_send_expired`,`read_receipts`,`to_recipient`,`importance`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ReadReceiptSnippetEntity entity) {
                // Placeholder indexes follow the column list exactly: index 1 is id, 6 is subject
                // and 16 is importance. Adding or reordering a column means changing both
                // createQuery() strings, both bind() methods and the row readers together.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAccountId());
                statement.bindLong(3, entity.getMailboxId());
                statement.bindLong(4, entity.getMessageId());
                statement.bindLong(5, entity.getRecipientCount());
                // subject may be null. Android's bindString does not accept null, so the null case
                // binds SQL NULL instead.
                if (entity.getSubject() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getSubject());
                }
                // Dates are stored as the long value DateConverter.fromDate() produces and are
                // read back through DateConverter.toDate().
                statement.bindLong(7, DateConverter.fromDate(entity.getReceivedDateTime()));
                // Booleans are stored as 1 or 0, and the readers turn any non-zero value back into
                // true.
                statement.bindLong(8, entity.getHasAttachments() ? 1L : 0L);
                statement.bindLong(9, entity.isStarred() ? 1L : 0L);
                // The sender address is stored as the text AddressConverter produces. A null
                // result binds SQL NULL, and readers turn the text back with
                // AddressConverter.toAddress().
                String sender = AddressConverter.toText(entity.getFromRecipient());
                if (sender == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, sender);
                }
                statement.bindLong(11, entity.isDeleted() ? 1L : 0L);
                statement.bindLong(12, DateConverter.fromDate(entity.getScheduleSendDateTime()));
                statement.bindLong(13, entity.isScheduleSendExpired() ? 1L : 0L);
                // The whole read-receipt list is stored as a single text value in one column. A
                // null result from the converter becomes SQL NULL.
                String readeReceiptList = ReadReceiptListConverter.toText(entity.getReadReceipts());
                if (readeReceiptList == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, readeReceiptList);
                }
                String to_recipient = AddressConverter.toText(entity.getToRecipient());
                if (to_recipient == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, to_recipient);
                }
                // importance is stored as the integer ImportanceConverter.toValue() gives and read
                // back with ImportanceConverter.toImportance().
                statement.bindLong(16, ImportanceConverter.toValue(entity.getImportance()));
            }
        };
        // Room's handle() binds the entity, runs this UPDATE and returns the number of rows it
        // changed.
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<ReadReceiptSnippetEntity>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint violation abort this statement and throw, so
                // the calling method never reaches setTransactionSuccessful(). id = ? is part of
                // SET, but bind() writes the same id used in WHERE.
                return "UPDATE OR ABORT `read_receipt_snippets` SET `id` = ?,`account_id` = ?,`mailbox_id` = ?,`message_id` = ?,`recipient_count` = ?,`subject` = ?,`received_dt` = ?,`has_attachments` = ?,`is_starred` = ?,`from_recipient` = ?,`is_deleted` = ?,`schedule_send_dt` = ?,`is_schedule_send_expired` = ?,`read_receipts` = ?,`to_recipient` = ?,`importance` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ReadReceiptSnippetEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAccountId());
                statement.bindLong(3, entity.getMailboxId());
                statement.bindLong(4, entity.getMessageId());
                statement.bindLong(5, entity.getRecipientCount());
                if (entity.getSubject() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getSubject());
                }
                statement.bindLong(7, DateConverter.fromDate(entity.getReceivedDateTime()));
                statement.bindLong(8, entity.getHasAttachments() ? 1L : 0L);
                statement.bindLong(9, entity.isStarred() ? 1L : 0L);
                String sender = AddressConverter.toText(entity.getFromRecipient());
                if (sender == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, sender);
                }
                statement.bindLong(11, entity.isDeleted() ? 1L : 0L);
                statement.bindLong(12, DateConverter.fromDate(entity.getScheduleSendDateTime()));
                statement.bindLong(13, entity.isScheduleSendExpired() ? 1L : 0L);
                String readeReceiptList = ReadReceiptListConverter.toText(entity.getReadReceipts());
                if (readeReceiptList == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, readeReceiptList);
                }
                String to_recipient = AddressConverter.toText(entity.getToRecipient());
                if (to_recipient == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, to_recipient);
                }
                statement.bindLong(16, ImportanceConverter.toValue(entity.getImportance()));
                // Index 17 is the WHERE id. It receives the same entity id as index 1, so the
                // matched row keeps its id.
                statement.bindLong(17, entity.getId());
            }
        };
        this.setHasAttachmentsStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The first placeholder sets has_attachments. A row is chosen only when account_id
                // and message_id both match.
                return "UPDATE read_receipt_snippets SET has_attachments =? WHERE account_id=? AND message_id =?";
            }
        };
        this.deleteByAccountMessageStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A row is removed only when both account_id and message_id match the bound
                // values.
                return "DELETE FROM read_receipt_snippets WHERE account_id =? AND message_id =?";
            }
        };
        this.deleteByMailboxStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM read_receipt_snippets WHERE mailbox_id =?";
            }
        };
    }

    /**
     * Inserts the whole list in one transaction and returns one row id per entity, in list order.
     * An empty list yields an empty result. If any insert throws, endTransaction() rolls back, so
     * no row of the batch stays.
     */
    @Override
    public List<Long> insertStarredMessages(List<ReadReceiptSnippetEntity> messages) {
        List<Long> list;
        // Room's guard that this blocking call is not made from inside a suspending transaction on
        // a thread that does not own it. Every method here calls it before touching the database.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each returned id is the rowid SQLite reports for that entity's insert. Under OR
            // REPLACE, a replaced row reports the rowid of the row written in its place.
            list = this.insertionAdapter.insertAndReturnIdsList(messages);
            // setTransactionSuccessful() is reached only when insertAndReturnIdsList() returned without throwing, so a batch that fails
            // partway never passes through it. endTransaction() in the finally block runs in both cases.
            this.database.setTransactionSuccessful();
            return list;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes the isStarred argument into the has_attachments column of the rows matching the
     * account and message. is_starred itself is not touched. The finally block calls endTransaction() and
     * release(stmt) whether or not executeUpdateDelete() throws.
     */
    @Override
    public void updateStarred(long accountId, long messageId, int isStarred) {
        // The shared statement is acquired and bound before the transaction opens. Binding only
        // fills placeholders and does not touch the table.
        this.database.assertNotSuspendingTransaction();
        // Every acquire() must be paired with release(), as the finally block does, so the next
        // call can reuse the compiled statement.
        androidx.sqlite.db.SupportSQLiteStatement stmt = this.setHasAttachmentsStatement.acquire();
        // The int is written exactly as given. A caller passing 1 gets has_attachments = 1, which
        // the readers turn into true. Any non-zero value also reads as true.
        stmt.bindLong(1, isStarred);
        stmt.bindLong(2, accountId);
        stmt.bindLong(3, messageId);
        this.database.beginTransaction();
        try {
            // The count of changed rows is discarded. Zero matching rows is not treated as an
            // error, and the transaction still commits.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.setHasAttachmentsStatement.release(stmt);
        }
    }

    /**
     * Returns count(*) over the mailbox's rows. For example, three rows with that mailbox_id give
     * 3, and a mailbox with no rows gives 0.
     */
    @Override
    public long getLastStarredId(long mailboxId) {
        // acquire(sql, 1) takes a pooled query sized for one argument. The release() in finally
        // hands it back to the pool.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT count(*) FROM read_receipt_snippets WHERE mailbox_id =?", 1);
        _statement.bindLong(1, mailboxId);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            // An aggregate count without GROUP BY yields exactly one row. The return of 0 below
            // only covers a cursor that has no row at all.
            if (_cursor.moveToFirst()) {
                return _cursor.getLong(0);
            }
            return 0;
        } finally {
            // The cursor is closed and release() is called on the statement even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every row of the given mailbox and returns the value executeUpdateDelete() yields. The argument is
     * matched against mailbox_id only, so rows of all accounts in that mailbox go.
     */
    @Override
    public int countStarred(long mailboxId) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement stmt = this.deleteByMailboxStatement.acquire();
        stmt.bindLong(1, mailboxId);
        this.database.beginTransaction();
        try {
            // executeUpdateDelete() reports how many rows the DELETE removed, and that count is
            // returned. For example, a mailbox holding four rows gives 4, and an unknown mailbox
            // gives 0.
            int result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            // endTransaction() commits only if setTransactionSuccessful() ran; otherwise it rolls
            // back. The shared statement is released afterwards in both cases.
            this.database.endTransaction();
            this.deleteByMailboxStatement.release(stmt);
        }
    }

    /**
     * Returns the smallest received_dt stored for the account, because of ORDER BY received_dt ASC
     * LIMIT 1. For rows holding 500, 200 and 900 it returns 200. It returns null when the account
     * has no rows.
     */
    @Override
    public Long getLatestStarredId(long accountId) {
        // The value is read raw from column 0 as a long, without DateConverter, so callers get the
        // stored number rather than a date object.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT received_dt FROM read_receipt_snippets WHERE account_id =? ORDER BY received_dt ASC LIMIT 1", 1);
        _statement.bindLong(1, accountId);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                // SQLite sorts NULL before every number in ascending order. One row with a NULL
                // received_dt therefore makes this method return null even when other rows hold
                // dates.
                if (_cursor.isNull(0)) {
                    return null;
                }
                return _cursor.getLong(0);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages through one mailbox, newest received first. The bound statement is created once here
     * and captured by every source that create() returns, so all of them query the same mailboxId.
     */
    @Override
    public androidx.paging.DataSource.Factory<Integer, ReadReceiptSnippetEntity> pagedStarredMessages(long mailboxId) {
        // The query has no LIMIT. LimitOffsetDataSource adds LIMIT and OFFSET for each page load,
        // and ORDER BY received_dt DESC keeps page boundaries consistent while the table does not
        // change.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT `read_receipt_snippets`.`id` AS `id`, `read_receipt_snippets`.`account_id` AS `account_id`, `read_receipt_snippets`.`mailbox_id` AS `mailbox_id`, `read_receipt_snippets`.`message_id` AS `message_id`, `read_receipt_snippets`.`recipient_count` AS `recipient_count`, `read_receipt_snippets`.`subject` AS `subject`, `read_receipt_snippets`.`received_dt` AS `received_dt`, `read_receipt_snippets`.`has_attachments` AS `has_attachments`, `read_receipt_snippets`.`is_starred` AS `is_starred`, `read_receipt_snippets`.`from_recipient` AS `from_recipient`, `read_receipt_snippets`.`is_deleted` AS `is_deleted`, `read_receipt_snippets`.`schedule_send_dt` AS `schedule_send_dt`, `read_receipt_snippets`.`is_schedule_send_expired` AS `is_schedule_send_expired`, `read_receipt_snippets`.`read_receipts` AS `read_receipts`, `read_receipt_snippets`.`to_recipient` AS `to_recipient`, `read_receipt_snippets`.`importance` AS `importance` FROM read_receipt_snippets WHERE mailbox_id =? ORDER BY received_dt DESC", 1);
        _statement.bindLong(1, mailboxId);
        return new androidx.paging.DataSource.Factory<Integer, ReadReceiptSnippetEntity>() {
            @Override
            public androidx.room.paging.LimitOffsetDataSource<ReadReceiptSnippetEntity> create() {
                // The table name lets the source invalidate itself when read_receipt_snippets
                // changes, after which the paging layer asks this factory for a new source. The
                // false argument means page loads are not wrapped in a transaction.
                return new androidx.room.paging.LimitOffsetDataSource<ReadReceiptSnippetEntity>(ReadReceiptSnippetDaoImpl.this.database, _statement, false, "read_receipt_snippets") {

                    @Override
                    protected List<ReadReceiptSnippetEntity> convertRows(Cursor cursor) {
                        List<ReadReceiptSnippetEntity> _resultList;
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
                        final int _cursorIndexOfMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mailbox_id");
                        final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
                        final int _cursorIndexOfRecipientCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "recipient_count");
                        final int _cursorIndexOfSubject = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                        final int _cursorIndexOfReceivedDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "received_dt");
                        final int _cursorIndexOfHasAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "has_attachments");
                        final int _cursorIndexOfIsStarred = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_starred");
                        final int _cursorIndexOfFromRecipient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "from_recipient");
                        final int _cursorIndexOfIsDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
                        final int _cursorIndexOfScheduleSendDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "schedule_send_dt");
                        final int _cursorIndexOfScheduleSendIsExpired = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_schedule_send_expired");
                        final int _cursorIndexOfReadReceipts = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "read_receipts");
                        final int _cursorIndexOfToRecipient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "to_recipient");
                        final int _cursorIndexOfImportance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "importance");
                        // getCount() sizes the list to the page's row count, so the loop adds no
                        // more than that many entities.
                        _resultList = new ArrayList<ReadReceiptSnippetEntity>(cursor.getCount());
                        // Each pass builds a new entity and copies every column, turning stored
                        // forms back into objects: integers into booleans and importance, longs
                        // into dates, and text into addresses and receipt lists.
                        while (cursor.moveToNext()) {
                            final ReadReceiptSnippetEntity _item;
                            _item = new ReadReceiptSnippetEntity();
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
                            final int _tmpRecipientCount;
                            _tmpRecipientCount = cursor.getInt(_cursorIndexOfRecipientCount);
                            _item.setRecipientCount(_tmpRecipientCount);
                            final String _tmpSubject;
                            _tmpSubject = cursor.getString(_cursorIndexOfSubject);
                            _item.setSubject(_tmpSubject);
                            final Long _tmp;
                            _tmp = cursor.getLong(_cursorIndexOfReceivedDateTime);
                            _item.setReceivedDateTime(DateConverter.toDate(_tmp));
                            final boolean _tmpHasAttachments;
                            final int _tmp_1;
                            _tmp_1 = cursor.getInt(_cursorIndexOfHasAttachments);
                            // Any non-zero stored value reads as true. For example, 1 and 2 both
                            // give true and 0 gives false. This matches the 1 or 0 the adapters
                            // write.
                            _tmpHasAttachments = _tmp_1 != 0;
                            _item.setHasAttachments(_tmpHasAttachments);
                            final boolean _tmpIsStarred;
                            final int _tmp_2;
                            _tmp_2 = cursor.getInt(_cursorIndexOfIsStarred);
                            _tmpIsStarred = _tmp_2 != 0;
                            _item.setStarred(_tmpIsStarred);
                            final String _tmp_3;
                            _tmp_3 = cursor.getString(_cursorIndexOfFromRecipient);
                            _item.setFromRecipient(AddressConverter.toAddress(_tmp_3));
                            final boolean _tmpIsDeleted;
                            final int _tmp_4;
                            _tmp_4 = cursor.getInt(_cursorIndexOfIsDeleted);
                            _tmpIsDeleted = _tmp_4 != 0;
                            _item.setDeleted(_tmpIsDeleted);
                            final Long _tmp_5;
                            _tmp_5 = cursor.getLong(_cursorIndexOfScheduleSendDateTime);
                            _item.setScheduleSendDateTime(DateConverter.toDate(_tmp_5));
                            final boolean _tmpScheduleSendIsExpired;
                            final int _tmp_6;
                            _tmp_6 = cursor.getInt(_cursorIndexOfScheduleSendIsExpired);
                            _tmpScheduleSendIsExpired = _tmp_6 != 0;
                            _item.setScheduleSendExpired(_tmpScheduleSendIsExpired);
                            final String _tmp_7;
                            _tmp_7 = cursor.getString(_cursorIndexOfReadReceipts);
                            _item.setReadReceipts(ReadReceiptListConverter.toReadReceipts(_tmp_7));
                            final String _tmp_8;
                            _tmp_8 = cursor.getString(_cursorIndexOfToRecipient);
                            _item.setToRecipient(AddressConverter.toAddress(_tmp_8));
                            final int _tmp_9;
                            _tmp_9 = cursor.getInt(_cursorIndexOfImportance);
                            _item.setImportance(ImportanceConverter.toImportance(_tmp_9));
                            _resultList.add(_item);
                        }
                        return _resultList;
                    }
                };
            }
        };
    }

    /**
     * Returns every matching row as a fully converted entity. The query has no ORDER BY, so the
     * order is whatever SQLite yields. When nothing matches, the result is an empty list, not
     * null.
     */
    @Override
    public List<ReadReceiptSnippetEntity> getStarredMessages(long accountId, long mailboxId) {
        List<ReadReceiptSnippetEntity> _result;
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT `read_receipt_snippets`.`id` AS `id`, `read_receipt_snippets`.`account_id` AS `account_id`, `read_receipt_snippets`.`mailbox_id` AS `mailbox_id`, `read_receipt_snippets`.`message_id` AS `message_id`, `read_receipt_snippets`.`recipient_count` AS `recipient_count`, `read_receipt_snippets`.`subject` AS `subject`, `read_receipt_snippets`.`received_dt` AS `received_dt`, `read_receipt_snippets`.`has_attachments` AS `has_attachments`, `read_receipt_snippets`.`is_starred` AS `is_starred`, `read_receipt_snippets`.`from_recipient` AS `from_recipient`, `read_receipt_snippets`.`is_deleted` AS `is_deleted`, `read_receipt_snippets`.`schedule_send_dt` AS `schedule_send_dt`, `read_receipt_snippets`.`is_schedule_send_expired` AS `is_schedule_send_expired`, `read_receipt_snippets`.`read_receipts` AS `read_receipts`, `read_receipt_snippets`.`to_recipient` AS `to_recipient`, `read_receipt_snippets`.`importance` AS `importance` FROM read_receipt_snippets WHERE account_id =? AND message_id =?", 2);
        _statement.bindLong(1, accountId);
        _statement.bindLong(2, mailboxId);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are resolved once before the loop and reused for every row. A missing
            // column throws here, before any entity is built.
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            int _cursorIndexOfMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mailbox_id");
            int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            int _cursorIndexOfRecipientCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_count");
            int _cursorIndexOfSubject = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            int _cursorIndexOfReceivedDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_dt");
            int _cursorIndexOfHasAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachments");
            int _cursorIndexOfIsStarred = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_starred");
            int _cursorIndexOfFromRecipient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "from_recipient");
            int _cursorIndexOfIsDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            int _cursorIndexOfScheduleSendDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_send_dt");
            int _cursorIndexOfScheduleSendIsExpired = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_schedule_send_expired");
            int _cursorIndexOfReadReceipts = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read_receipts");
            int _cursorIndexOfToRecipient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "to_recipient");
            int _cursorIndexOfImportance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
            // The list is sized from the cursor's row count before iterating.
            _result = new ArrayList<ReadReceiptSnippetEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ReadReceiptSnippetEntity _item;
                _item = new ReadReceiptSnippetEntity();
                long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                _item.setAccountId(_tmpAccountId);
                long _tmpMailboxId;
                _tmpMailboxId = _cursor.getLong(_cursorIndexOfMailboxId);
                _item.setMailboxId(_tmpMailboxId);
                long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                _item.setMessageId(_tmpMessageId);
                int _tmpRecipientCount;
                _tmpRecipientCount = _cursor.getInt(_cursorIndexOfRecipientCount);
                _item.setRecipientCount(_tmpRecipientCount);
                String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _item.setSubject(_tmpSubject);
                Long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfReceivedDateTime);
                _item.setReceivedDateTime(DateConverter.toDate(_tmp));
                boolean _tmpHasAttachments;
                int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasAttachments);
                _tmpHasAttachments = _tmp_1 != 0;
                _item.setHasAttachments(_tmpHasAttachments);
                boolean _tmpIsStarred;
                int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarred);
                _tmpIsStarred = _tmp_2 != 0;
                _item.setStarred(_tmpIsStarred);
                String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfFromRecipient);
                _item.setFromRecipient(AddressConverter.toAddress(_tmp_3));
                boolean _tmpIsDeleted;
                int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp_4 != 0;
                _item.setDeleted(_tmpIsDeleted);
                Long _tmp_5;
                _tmp_5 = _cursor.getLong(_cursorIndexOfScheduleSendDateTime);
                _item.setScheduleSendDateTime(DateConverter.toDate(_tmp_5));
                boolean _tmpScheduleSendIsExpired;
                int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfScheduleSendIsExpired);
                _tmpScheduleSendIsExpired = _tmp_6 != 0;
                _item.setScheduleSendExpired(_tmpScheduleSendIsExpired);
                String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfReadReceipts);
                _item.setReadReceipts(ReadReceiptListConverter.toReadReceipts(_tmp_7));
                String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfToRecipient);
                _item.setToRecipient(AddressConverter.toAddress(_tmp_8));
                int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfImportance);
                _item.setImportance(ImportanceConverter.toImportance(_tmp_9));
                _result.add(_item);
            }
        } finally {
            // The cursor and query are released before the list is returned. The entities hold
            // only copied values and keep no link to the cursor.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Sets is_starred for the listed messages of one account and returns the value executeUpdateDelete() yields. The
     * SQL is built on each call because the number of placeholders depends on the array length.
     */
    @Override
    public int setStarred(long accountId, Long[] messageIds, int starred) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE read_receipt_snippets SET is_starred =");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE account_id=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND message_id IN (");
        // A null array throws at messageIds.length before any SQL is built or any transaction
        // opens.
        final int _inputSize = messageIds.length;
        // appendPlaceholders writes _inputSize question marks separated by commas. With three ids
        // the clause becomes IN (?,?,?). An empty array gives IN (), which SQLite accepts and
        // which matches no row.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        // starred is bound at index 1 and accountId at index 2, and the ids follow from index 3.
        // With three ids they take indexes 3, 4 and 5, matching the placeholder order in the SQL.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, starred);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, accountId);
        _argIndex = 3;
        for (Long _item : messageIds) {
            // A null element binds SQL NULL. message_id never equals NULL, so that entry matches
            // no row, while the other ids still apply.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            // The result counts changed rows. If two of three listed ids exist for the account, it
            // returns 2. A duplicated id in the array still changes its row only once.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the entity for one account and message, or null when no row matches. If several rows
     * match, only the first row the cursor yields is converted.
     */
    @Override
    public ReadReceiptSnippetEntity getStarredMessage(long accountId, long messageId) {
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT `read_receipt_snippets`.`id` AS `id`, `read_receipt_snippets`.`account_id` AS `account_id`, `read_receipt_snippets`.`mailbox_id` AS `mailbox_id`, `read_receipt_snippets`.`message_id` AS `message_id`, `read_receipt_snippets`.`recipient_count` AS `recipient_count`, `read_receipt_snippets`.`subject` AS `subject`, `read_receipt_snippets`.`received_dt` AS `received_dt`, `read_receipt_snippets`.`has_attachments` AS `has_attachments`, `read_receipt_snippets`.`is_starred` AS `is_starred`, `read_receipt_snippets`.`from_recipient` AS `from_recipient`, `read_receipt_snippets`.`is_deleted` AS `is_deleted`, `read_receipt_snippets`.`schedule_send_dt` AS `schedule_send_dt`, `read_receipt_snippets`.`is_schedule_send_expired` AS `is_schedule_send_expired`, `read_receipt_snippets`.`read_receipts` AS `read_receipts`, `read_receipt_snippets`.`to_recipient` AS `to_recipient`, `read_receipt_snippets`.`importance` AS `importance` FROM read_receipt_snippets WHERE account_id =? AND message_id =?", 2);
        _statement.bindLong(1, accountId);
        _statement.bindLong(2, messageId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            // The same sixteen columns are resolved by name as in the list readers. Only one row
            // is ever read here.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final int _cursorIndexOfMailboxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mailbox_id");
            final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            final int _cursorIndexOfRecipientCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_count");
            final int _cursorIndexOfSubject = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfReceivedDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_dt");
            final int _cursorIndexOfHasAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachments");
            final int _cursorIndexOfIsStarred = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_starred");
            final int _cursorIndexOfFromRecipient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "from_recipient");
            final int _cursorIndexOfIsDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            final int _cursorIndexOfScheduleSendDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_send_dt");
            final int _cursorIndexOfScheduleSendIsExpired = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_schedule_send_expired");
            final int _cursorIndexOfReadReceipts = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read_receipts");
            final int _cursorIndexOfToRecipient = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "to_recipient");
            final int _cursorIndexOfImportance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
            final ReadReceiptSnippetEntity _result;
            // moveToFirst() is false on an empty cursor, which leads to the null result below.
            if (_cursor.moveToFirst()) {
                _result = new ReadReceiptSnippetEntity();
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
                final int _tmpRecipientCount;
                _tmpRecipientCount = _cursor.getInt(_cursorIndexOfRecipientCount);
                _result.setRecipientCount(_tmpRecipientCount);
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _result.setSubject(_tmpSubject);
                final Long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfReceivedDateTime);
                _result.setReceivedDateTime(DateConverter.toDate(_tmp));
                final boolean _tmpHasAttachments;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasAttachments);
                _tmpHasAttachments = _tmp_1 != 0;
                _result.setHasAttachments(_tmpHasAttachments);
                final boolean _tmpIsStarred;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarred);
                _tmpIsStarred = _tmp_2 != 0;
                _result.setStarred(_tmpIsStarred);
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfFromRecipient);
                _result.setFromRecipient(AddressConverter.toAddress(_tmp_3));
                final boolean _tmpIsDeleted;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp_4 != 0;
                _result.setDeleted(_tmpIsDeleted);
                final Long _tmp_5;
                _tmp_5 = _cursor.getLong(_cursorIndexOfScheduleSendDateTime);
                _result.setScheduleSendDateTime(DateConverter.toDate(_tmp_5));
                final boolean _tmpScheduleSendIsExpired;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfScheduleSendIsExpired);
                _tmpScheduleSendIsExpired = _tmp_6 != 0;
                _result.setScheduleSendExpired(_tmpScheduleSendIsExpired);
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfReadReceipts);
                _result.setReadReceipts(ReadReceiptListConverter.toReadReceipts(_tmp_7));
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfToRecipient);
                _result.setToRecipient(AddressConverter.toAddress(_tmp_8));
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfImportance);
                _result.setImportance(ImportanceConverter.toImportance(_tmp_9));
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
     * Updates the row whose id matches message's id through updateAdapter. Returns 0 plus what endTransaction()
     * reports.
     */
    @Override
    public int updateStarredMessage(ReadReceiptSnippetEntity message) {
        // Writes every field of message to the row with the same id. A message whose id matches no
        // row changes nothing and is not inserted.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only if endTransaction() returned without throwing. The finally block runs endTransaction() on
            // the database either way.
            int total = 0 + this.updateAdapter.handle(message);
            this.database.setTransactionSuccessful();
            return total;
        } finally {
            // Commits the update only if setTransactionSuccessful() was reached. If handle()
            // threw, the change is rolled back and the exception continues to the caller.
            this.database.endTransaction();
        }
    }
}
