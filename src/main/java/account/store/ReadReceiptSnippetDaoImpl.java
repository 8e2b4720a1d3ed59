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
 * Data access for the read_receipt_snippets table. Every write runs between c() and h(), and v()
 * is reached only after the write returned without throwing. Every read closes its cursor in a
 * finally block.
 */
public final class ReadReceiptSnippetDaoImpl implements MessageFlagDao {
    private final RoomDatabase database;

    private final v0.b_2<ReadReceiptSnippetEntity> insertionAdapter;

    private final v0.a_2<ReadReceiptSnippetEntity> updateAdapter;

    private final v0.e_2 setHasAttachmentsStatement;

    private final v0.e_2 deleteByAccountMessageStatement;

    private final v0.e_2 deleteByMailboxStatement;

    /**
     * Adapters and fixed statements are built once per DAO and kept for its lifetime. Their SQL
     * text never changes between calls.
     */
    public ReadReceiptSnippetDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new v0.b_2<ReadReceiptSnippetEntity>(database) {
            @Override
            public String d() {
                // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted without an
                // explicit key and the database assigns one. OR REPLACE means a row that clashes
                // with an existing unique key is removed and replaced by this one, instead of the
                // insert failing.
                return "INSERT OR REPLACE INTO `read_receipt_snippets` (`id`,`account_id`,`mailbox_id`,`message_id`,`recipient_count`,`subject`,`received_dt`,`has_attachments`,`is_starred`,`from_recipient`,`is_deleted`,`schedule_send_dt`,`is_schedule_send_expired`,`read_receipts`,`to_recipient`,`importance`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(a1.f_2 statement, ReadReceiptSnippetEntity entity) {
                // Positions 1 to 16 follow the column list of the INSERT text one for one. Adding,
                // removing or reordering a column means changing both places together.
                statement.L(1, entity.getId());
                statement.L(2, entity.getAccountId());
                statement.L(3, entity.getMailboxId());
                statement.L(4, entity.getMessageId());
                statement.L(5, entity.getRecipientCount());
                // A null subject goes through m0 instead of r, so the column stores NULL and no
                // null string is passed on.
                if (entity.getSubject() == null) {
                    statement.m0(6);
                } else {
                    statement.r(6, entity.getSubject());
                }
                statement.L(7, DateConverter.toTimestamp(entity.getReceivedDateTime()));
                // Booleans are written as 1 or 0. The readers treat any nonzero value as true.
                statement.L(8, entity.getHasAttachments() ? 1L : 0L);
                statement.L(9, entity.isStarred() ? 1L : 0L);
                // AddressConverter may yield null, which is stored as NULL. Read receipts and the
                // to recipient follow the same rule.
                String sender = AddressConverter.toText(entity.getFromRecipient());
                if (sender == null) {
                    statement.m0(10);
                } else {
                    statement.r(10, sender);
                }
                statement.L(11, entity.isDeleted() ? 1L : 0L);
                statement.L(12, DateConverter.toTimestamp(entity.getScheduleSendDateTime()));
                statement.L(13, entity.isScheduleSendExpired() ? 1L : 0L);
                String readeReceiptList = ReadReceiptListConverter.toText(entity.getReadReceipts());
                if (readeReceiptList == null) {
                    statement.m0(14);
                } else {
                    statement.r(14, readeReceiptList);
                }
                String to_recipient = AddressConverter.toText(entity.getToRecipient());
                if (to_recipient == null) {
                    statement.m0(15);
                } else {
                    statement.r(15, to_recipient);
                }
                // The importance value is passed on with no null check, unlike the text columns.
                statement.L(16, ImportanceConverter.toValue(entity.getImportance()));
            }
        };
        this.updateAdapter = new v0.a_2<ReadReceiptSnippetEntity>(database) {
            @Override
            public String d() {
                // OR ABORT makes a constraint violation abandon this statement and undo only its
                // own changes. The id is written back to itself in position 1 and matched in
                // position 17, so this adapter never moves a row to a different key.
                return "UPDATE OR ABORT `read_receipt_snippets` SET `id` = ?,`account_id` = ?,`mailbox_id` = ?,`message_id` = ?,`recipient_count` = ?,`subject` = ?,`received_dt` = ?,`has_attachments` = ?,`is_starred` = ?,`from_recipient` = ?,`is_deleted` = ?,`schedule_send_dt` = ?,`is_schedule_send_expired` = ?,`read_receipts` = ?,`to_recipient` = ?,`importance` = ? WHERE `id` = ?";
            }

            @Override
            public void g(a1.f_2 statement, ReadReceiptSnippetEntity entity) {
                statement.L(1, entity.getId());
                statement.L(2, entity.getAccountId());
                statement.L(3, entity.getMailboxId());
                statement.L(4, entity.getMessageId());
                statement.L(5, entity.getRecipientCount());
                if (entity.getSubject() == null) {
                    statement.m0(6);
                } else {
                    statement.r(6, entity.getSubject());
                }
                statement.L(7, DateConverter.toTimestamp(entity.getReceivedDateTime()));
                statement.L(8, entity.getHasAttachments() ? 1L : 0L);
                statement.L(9, entity.isStarred() ? 1L : 0L);
                String sender = AddressConverter.toText(entity.getFromRecipient());
                if (sender == null) {
                    statement.m0(10);
                } else {
                    statement.r(10, sender);
                }
                statement.L(11, entity.isDeleted() ? 1L : 0L);
                statement.L(12, DateConverter.toTimestamp(entity.getScheduleSendDateTime()));
                statement.L(13, entity.isScheduleSendExpired() ? 1L : 0L);
                String readeReceiptList = ReadReceiptListConverter.toText(entity.getReadReceipts());
                if (readeReceiptList == null) {
                    statement.m0(14);
                } else {
                    statement.r(14, readeReceiptList);
                }
                String to_recipient = AddressConverter.toText(entity.getToRecipient());
                if (to_recipient == null) {
                    statement.m0(15);
                } else {
                    statement.r(15, to_recipient);
                }
                statement.L(16, ImportanceConverter.toValue(entity.getImportance()));
                // Position 17 feeds the WHERE clause. It must be the same id as position 1 so that
                // the matched row is the one being written.
                statement.L(17, entity.getId());
            }
        };
        this.setHasAttachmentsStatement = new v0.e_2(database) {
            @Override
            public String d() {
                return "UPDATE read_receipt_snippets SET has_attachments =? WHERE account_id=? AND message_id =?";
            }
        };
        this.deleteByAccountMessageStatement = new v0.e_2(database) {
            @Override
            public String d() {
                return "DELETE FROM read_receipt_snippets WHERE account_id =? AND message_id =?";
            }
        };
        this.deleteByMailboxStatement = new v0.e_2(database) {
            @Override
            public String d() {
                return "DELETE FROM read_receipt_snippets WHERE mailbox_id =?";
            }
        };
    }

    @Override
    public List<Long> insertStarredMessages(List<ReadReceiptSnippetEntity> messages) {
        List<Long> list;
        this.database.b();
        this.database.c();
        try {
            list = this.insertionAdapter.k(messages);
            // v() is reached only when k() returned without throwing, so a batch that fails
            // partway never passes through it. h() in the finally block runs in both cases.
            this.database.v();
            return list;
        } finally {
            this.database.h();
        }
    }

    /**
     * Writes the isStarred argument into the has_attachments column of the rows matching the
     * account and message. is_starred itself is not touched. The finally block calls h() and
     * f(stmt) whether or not w() throws.
     */
    @Override
    public void updateStarred(long accountId, long messageId, int isStarred) {
        this.database.b();
        a1.f_2 stmt = this.setHasAttachmentsStatement.a();
        // Parameter order follows the SQL text: the has_attachments value, then account_id, then
        // message_id.
        stmt.L(1, isStarred);
        stmt.L(2, accountId);
        stmt.L(3, messageId);
        this.database.c();
        try {
            stmt.w();
            this.database.v();
        } finally {
            this.database.h();
            this.setHasAttachmentsStatement.f(stmt);
        }
    }

    /**
     * Returns the number of rows in the mailbox, a count rather than an id. An empty mailbox gives
     * 0.
     */
    @Override
    public long getLastStarredId(long mailboxId) {
        v0.d_2 _statement = v0.d_2.f("SELECT count(*) FROM read_receipt_snippets WHERE mailbox_id =?", 1);
        _statement.L(1, mailboxId);
        this.database.b();
        Cursor _cursor = y0.c_2.b(this.database, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                return _cursor.getLong(0);
            }
            // count(*) always yields one row, so this fallback is reached only if the cursor comes
            // back empty.
            return 0;
        } finally {
            // The cursor is closed and D() is called on the statement even when reading throws.
            _cursor.close();
            _statement.D();
        }
    }

    /**
     * Deletes every row of the given mailbox and returns the value w() yields. The argument is
     * matched against mailbox_id only, so rows of all accounts in that mailbox go.
     */
    @Override
    public int countStarred(long mailboxId) {
        this.database.b();
        a1.f_2 stmt = this.deleteByMailboxStatement.a();
        stmt.L(1, mailboxId);
        this.database.c();
        try {
            int result = stmt.w();
            this.database.v();
            return result;
        } finally {
            this.database.h();
            this.deleteByMailboxStatement.f(stmt);
        }
    }

    /**
     * Returns the earliest received_dt of the account, because the sort is ascending and only one
     * row is kept. Returns null when the account has no rows or that row's received_dt is NULL.
     */
    @Override
    public Long getLatestStarredId(long accountId) {
        v0.d_2 _statement = v0.d_2.f("SELECT received_dt FROM read_receipt_snippets WHERE account_id =? ORDER BY received_dt ASC LIMIT 1", 1);
        _statement.L(1, accountId);
        this.database.b();
        Cursor _cursor = y0.c_2.b(this.database, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                // isNull is checked before getLong, so a NULL column comes back as null and not as
                // a primitive value.
                if (_cursor.isNull(0)) {
                    return null;
                }
                return _cursor.getLong(0);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.D();
        }
    }

    /**
     * Pages through one mailbox, newest received first. The bound statement is created once here
     * and captured by every source that a() returns, so all of them query the same mailboxId.
     */
    @Override
    public s0.d_2.b_2<Integer, ReadReceiptSnippetEntity> pagedStarredMessages(long mailboxId) {
        final v0.d_2 _statement = v0.d_2.f("SELECT `read_receipt_snippets`.`id` AS `id`, `read_receipt_snippets`.`account_id` AS `account_id`, `read_receipt_snippets`.`mailbox_id` AS `mailbox_id`, `read_receipt_snippets`.`message_id` AS `message_id`, `read_receipt_snippets`.`recipient_count` AS `recipient_count`, `read_receipt_snippets`.`subject` AS `subject`, `read_receipt_snippets`.`received_dt` AS `received_dt`, `read_receipt_snippets`.`has_attachments` AS `has_attachments`, `read_receipt_snippets`.`is_starred` AS `is_starred`, `read_receipt_snippets`.`from_recipient` AS `from_recipient`, `read_receipt_snippets`.`is_deleted` AS `is_deleted`, `read_receipt_snippets`.`schedule_send_dt` AS `schedule_send_dt`, `read_receipt_snippets`.`is_schedule_send_expired` AS `is_schedule_send_expired`, `read_receipt_snippets`.`read_receipts` AS `read_receipts`, `read_receipt_snippets`.`to_recipient` AS `to_recipient`, `read_receipt_snippets`.`importance` AS `importance` FROM read_receipt_snippets WHERE mailbox_id =? ORDER BY received_dt DESC", 1);
        _statement.L(1, mailboxId);
        return new s0.d_2.b_2<Integer, ReadReceiptSnippetEntity>() {
            @Override
            public x0.a_2<ReadReceiptSnippetEntity> a() {
                return new x0.a_2<ReadReceiptSnippetEntity>(ReadReceiptSnippetDaoImpl.this.database, _statement, false, "read_receipt_snippets") {

                    @Override
                    protected List<ReadReceiptSnippetEntity> q(Cursor cursor) {
                        List<ReadReceiptSnippetEntity> _resultList;
                        // Column indexes are looked up once per page, not once per row.
                        final int _cursorIndexOfId = y0.b_2.c(cursor, "id");
                        final int _cursorIndexOfAccountId = y0.b_2.c(cursor, "account_id");
                        final int _cursorIndexOfMailboxId = y0.b_2.c(cursor, "mailbox_id");
                        final int _cursorIndexOfMessageId = y0.b_2.c(cursor, "message_id");
                        final int _cursorIndexOfRecipientCount = y0.b_2.c(cursor, "recipient_count");
                        final int _cursorIndexOfSubject = y0.b_2.c(cursor, "subject");
                        final int _cursorIndexOfReceivedDateTime = y0.b_2.c(cursor, "received_dt");
                        final int _cursorIndexOfHasAttachments = y0.b_2.c(cursor, "has_attachments");
                        final int _cursorIndexOfIsStarred = y0.b_2.c(cursor, "is_starred");
                        final int _cursorIndexOfFromRecipient = y0.b_2.c(cursor, "from_recipient");
                        final int _cursorIndexOfIsDeleted = y0.b_2.c(cursor, "is_deleted");
                        final int _cursorIndexOfScheduleSendDateTime = y0.b_2.c(cursor, "schedule_send_dt");
                        final int _cursorIndexOfScheduleSendIsExpired = y0.b_2.c(cursor, "is_schedule_send_expired");
                        final int _cursorIndexOfReadReceipts = y0.b_2.c(cursor, "read_receipts");
                        final int _cursorIndexOfToRecipient = y0.b_2.c(cursor, "to_recipient");
                        final int _cursorIndexOfImportance = y0.b_2.c(cursor, "importance");
                        // Sized from getCount() so the list does not grow while it is being
                        // filled.
                        _resultList = new ArrayList<ReadReceiptSnippetEntity>(cursor.getCount());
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
                            // getLong returns a primitive that is then boxed, so fromTimestamp
                            // never receives null from this read, even for a NULL column.
                            _tmp = cursor.getLong(_cursorIndexOfReceivedDateTime);
                            _item.setReceivedDateTime(DateConverter.fromTimestamp(_tmp));
                            final boolean _tmpHasAttachments;
                            final int _tmp_1;
                            _tmp_1 = cursor.getInt(_cursorIndexOfHasAttachments);
                            // Any nonzero stored value reads as true, which matches the 1 or 0
                            // written by the adapters.
                            _tmpHasAttachments = _tmp_1 != 0;
                            _item.setHasAttachments(_tmpHasAttachments);
                            final boolean _tmpIsStarred;
                            final int _tmp_2;
                            _tmp_2 = cursor.getInt(_cursorIndexOfIsStarred);
                            _tmpIsStarred = _tmp_2 != 0;
                            _item.setStarred(_tmpIsStarred);
                            final String _tmp_3;
                            _tmp_3 = cursor.getString(_cursorIndexOfFromRecipient);
                            _item.setFromRecipient(AddressConverter.fromText(_tmp_3));
                            final boolean _tmpIsDeleted;
                            final int _tmp_4;
                            _tmp_4 = cursor.getInt(_cursorIndexOfIsDeleted);
                            _tmpIsDeleted = _tmp_4 != 0;
                            _item.setDeleted(_tmpIsDeleted);
                            final Long _tmp_5;
                            // Same boxing as received_dt: the scheduled send time reaches
                            // fromTimestamp as a non-null Long.
                            _tmp_5 = cursor.getLong(_cursorIndexOfScheduleSendDateTime);
                            _item.setScheduleSendDateTime(DateConverter.fromTimestamp(_tmp_5));
                            final boolean _tmpScheduleSendIsExpired;
                            final int _tmp_6;
                            _tmp_6 = cursor.getInt(_cursorIndexOfScheduleSendIsExpired);
                            _tmpScheduleSendIsExpired = _tmp_6 != 0;
                            _item.setScheduleSendExpired(_tmpScheduleSendIsExpired);
                            final String _tmp_7;
                            _tmp_7 = cursor.getString(_cursorIndexOfReadReceipts);
                            _item.setReadReceipts(ReadReceiptListConverter.fromText(_tmp_7));
                            final String _tmp_8;
                            _tmp_8 = cursor.getString(_cursorIndexOfToRecipient);
                            _item.setToRecipient(AddressConverter.fromText(_tmp_8));
                            final int _tmp_9;
                            _tmp_9 = cursor.getInt(_cursorIndexOfImportance);
                            _item.setImportance(ImportanceConverter.fromValue(_tmp_9));
                            _resultList.add(_item);
                        }
                        return _resultList;
                    }
                };
            }
        };
    }

    /**
     * The second argument is bound to message_id, not mailbox_id. Rows are therefore selected by
     * account and message, and the result is empty when no row has that message_id.
     */
    @Override
    public List<ReadReceiptSnippetEntity> getStarredMessages(long accountId, long mailboxId) {
        List<ReadReceiptSnippetEntity> _result;
        v0.d_2 _statement = v0.d_2.f("SELECT `read_receipt_snippets`.`id` AS `id`, `read_receipt_snippets`.`account_id` AS `account_id`, `read_receipt_snippets`.`mailbox_id` AS `mailbox_id`, `read_receipt_snippets`.`message_id` AS `message_id`, `read_receipt_snippets`.`recipient_count` AS `recipient_count`, `read_receipt_snippets`.`subject` AS `subject`, `read_receipt_snippets`.`received_dt` AS `received_dt`, `read_receipt_snippets`.`has_attachments` AS `has_attachments`, `read_receipt_snippets`.`is_starred` AS `is_starred`, `read_receipt_snippets`.`from_recipient` AS `from_recipient`, `read_receipt_snippets`.`is_deleted` AS `is_deleted`, `read_receipt_snippets`.`schedule_send_dt` AS `schedule_send_dt`, `read_receipt_snippets`.`is_schedule_send_expired` AS `is_schedule_send_expired`, `read_receipt_snippets`.`read_receipts` AS `read_receipts`, `read_receipt_snippets`.`to_recipient` AS `to_recipient`, `read_receipt_snippets`.`importance` AS `importance` FROM read_receipt_snippets WHERE account_id =? AND message_id =?", 2);
        _statement.L(1, accountId);
        _statement.L(2, mailboxId);
        this.database.b();
        Cursor _cursor = y0.c_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
            int _cursorIndexOfMailboxId = y0.b_2.c(_cursor, "mailbox_id");
            int _cursorIndexOfMessageId = y0.b_2.c(_cursor, "message_id");
            int _cursorIndexOfRecipientCount = y0.b_2.c(_cursor, "recipient_count");
            int _cursorIndexOfSubject = y0.b_2.c(_cursor, "subject");
            int _cursorIndexOfReceivedDateTime = y0.b_2.c(_cursor, "received_dt");
            int _cursorIndexOfHasAttachments = y0.b_2.c(_cursor, "has_attachments");
            int _cursorIndexOfIsStarred = y0.b_2.c(_cursor, "is_starred");
            int _cursorIndexOfFromRecipient = y0.b_2.c(_cursor, "from_recipient");
            int _cursorIndexOfIsDeleted = y0.b_2.c(_cursor, "is_deleted");
            int _cursorIndexOfScheduleSendDateTime = y0.b_2.c(_cursor, "schedule_send_dt");
            int _cursorIndexOfScheduleSendIsExpired = y0.b_2.c(_cursor, "is_schedule_send_expired");
            int _cursorIndexOfReadReceipts = y0.b_2.c(_cursor, "read_receipts");
            int _cursorIndexOfToRecipient = y0.b_2.c(_cursor, "to_recipient");
            int _cursorIndexOfImportance = y0.b_2.c(_cursor, "importance");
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
                _item.setReceivedDateTime(DateConverter.fromTimestamp(_tmp));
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
                _item.setFromRecipient(AddressConverter.fromText(_tmp_3));
                boolean _tmpIsDeleted;
                int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp_4 != 0;
                _item.setDeleted(_tmpIsDeleted);
                Long _tmp_5;
                _tmp_5 = _cursor.getLong(_cursorIndexOfScheduleSendDateTime);
                _item.setScheduleSendDateTime(DateConverter.fromTimestamp(_tmp_5));
                boolean _tmpScheduleSendIsExpired;
                int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfScheduleSendIsExpired);
                _tmpScheduleSendIsExpired = _tmp_6 != 0;
                _item.setScheduleSendExpired(_tmpScheduleSendIsExpired);
                String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfReadReceipts);
                _item.setReadReceipts(ReadReceiptListConverter.fromText(_tmp_7));
                String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfToRecipient);
                _item.setToRecipient(AddressConverter.fromText(_tmp_8));
                int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfImportance);
                _item.setImportance(ImportanceConverter.fromValue(_tmp_9));
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.D();
        }
        return _result;
    }

    /**
     * Sets is_starred for the listed messages of one account and returns the value w() yields. The
     * SQL is built on each call because the number of placeholders depends on the array length.
     */
    @Override
    public int setStarred(long accountId, Long[] messageIds, int starred) {
        this.database.b();
        StringBuilder _stringBuilder = y0.f_2.b();
        _stringBuilder.append("UPDATE read_receipt_snippets SET is_starred =");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE account_id=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND message_id IN (");
        // A null array throws NullPointerException here, before any SQL is prepared.
        final int _inputSize = messageIds.length;
        y0.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final a1.f_2 _stmt = this.database.e(_sql);
        int _argIndex = 1;
        _stmt.L(_argIndex, starred);
        _argIndex = 2;
        _stmt.L(_argIndex, accountId);
        // Message ids start at position 3, after is_starred and account_id. With three ids they
        // fill positions 3, 4 and 5.
        _argIndex = 3;
        for (Long _item : messageIds) {
            // A null element goes through m0 instead of L. In SQL, message_id IN (NULL) matches
            // nothing, so that entry updates no row.
            if (_item == null) {
                _stmt.m0(_argIndex);
            } else {
                _stmt.L(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.c();
        try {
            final int _result = _stmt.w();
            this.database.v();
            return _result;
        } finally {
            this.database.h();
        }
    }

    /**
     * Returns the first matching row, or null when none matches. Further matches are ignored.
     */
    @Override
    public ReadReceiptSnippetEntity getStarredMessage(long accountId, long messageId) {
        final v0.d_2 _statement = v0.d_2.f("SELECT `read_receipt_snippets`.`id` AS `id`, `read_receipt_snippets`.`account_id` AS `account_id`, `read_receipt_snippets`.`mailbox_id` AS `mailbox_id`, `read_receipt_snippets`.`message_id` AS `message_id`, `read_receipt_snippets`.`recipient_count` AS `recipient_count`, `read_receipt_snippets`.`subject` AS `subject`, `read_receipt_snippets`.`received_dt` AS `received_dt`, `read_receipt_snippets`.`has_attachments` AS `has_attachments`, `read_receipt_snippets`.`is_starred` AS `is_starred`, `read_receipt_snippets`.`from_recipient` AS `from_recipient`, `read_receipt_snippets`.`is_deleted` AS `is_deleted`, `read_receipt_snippets`.`schedule_send_dt` AS `schedule_send_dt`, `read_receipt_snippets`.`is_schedule_send_expired` AS `is_schedule_send_expired`, `read_receipt_snippets`.`read_receipts` AS `read_receipts`, `read_receipt_snippets`.`to_recipient` AS `to_recipient`, `read_receipt_snippets`.`importance` AS `importance` FROM read_receipt_snippets WHERE account_id =? AND message_id =?", 2);
        _statement.L(1, accountId);
        _statement.L(2, messageId);
        this.database.b();
        final Cursor _cursor = y0.c_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
            final int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
            final int _cursorIndexOfMailboxId = y0.b_2.c(_cursor, "mailbox_id");
            final int _cursorIndexOfMessageId = y0.b_2.c(_cursor, "message_id");
            final int _cursorIndexOfRecipientCount = y0.b_2.c(_cursor, "recipient_count");
            final int _cursorIndexOfSubject = y0.b_2.c(_cursor, "subject");
            final int _cursorIndexOfReceivedDateTime = y0.b_2.c(_cursor, "received_dt");
            final int _cursorIndexOfHasAttachments = y0.b_2.c(_cursor, "has_attachments");
            final int _cursorIndexOfIsStarred = y0.b_2.c(_cursor, "is_starred");
            final int _cursorIndexOfFromRecipient = y0.b_2.c(_cursor, "from_recipient");
            final int _cursorIndexOfIsDeleted = y0.b_2.c(_cursor, "is_deleted");
            final int _cursorIndexOfScheduleSendDateTime = y0.b_2.c(_cursor, "schedule_send_dt");
            final int _cursorIndexOfScheduleSendIsExpired = y0.b_2.c(_cursor, "is_schedule_send_expired");
            final int _cursorIndexOfReadReceipts = y0.b_2.c(_cursor, "read_receipts");
            final int _cursorIndexOfToRecipient = y0.b_2.c(_cursor, "to_recipient");
            final int _cursorIndexOfImportance = y0.b_2.c(_cursor, "importance");
            final ReadReceiptSnippetEntity _result;
            // Only one moveToFirst is made. A second row with the same account and message is
            // never read.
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
                _result.setReceivedDateTime(DateConverter.fromTimestamp(_tmp));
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
                _result.setFromRecipient(AddressConverter.fromText(_tmp_3));
                final boolean _tmpIsDeleted;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp_4 != 0;
                _result.setDeleted(_tmpIsDeleted);
                final Long _tmp_5;
                _tmp_5 = _cursor.getLong(_cursorIndexOfScheduleSendDateTime);
                _result.setScheduleSendDateTime(DateConverter.fromTimestamp(_tmp_5));
                final boolean _tmpScheduleSendIsExpired;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfScheduleSendIsExpired);
                _tmpScheduleSendIsExpired = _tmp_6 != 0;
                _result.setScheduleSendExpired(_tmpScheduleSendIsExpired);
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfReadReceipts);
                _result.setReadReceipts(ReadReceiptListConverter.fromText(_tmp_7));
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfToRecipient);
                _result.setToRecipient(AddressConverter.fromText(_tmp_8));
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfImportance);
                _result.setImportance(ImportanceConverter.fromValue(_tmp_9));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.D();
        }
    }

    /**
     * Updates the row whose id matches message's id through updateAdapter. Returns 0 plus what h()
     * reports.
     */
    @Override
    public int updateStarredMessage(ReadReceiptSnippetEntity message) {
        this.database.b();
        this.database.c();
        try {
            // v() is reached only if h() returned without throwing. The finally block runs h() on
            // the database either way.
            int total = 0 + this.updateAdapter.h(message);
            this.database.v();
            return total;
        } finally {
            this.database.h();
        }
    }
}
