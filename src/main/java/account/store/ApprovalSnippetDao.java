package account.store;

import android.database.Cursor;

import app.mail.converter.ApprovalUserConverter;
import app.mail.converter.AddressConverter;
import app.mail.converter.DateConverter;
import app.mail.converter.ImportanceConverter;
import app.mail.converter.StatusConverter;
import app.mail.model.ApprovalSnippetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes approval_snippets, the list-level form of an approval message, which carries no
 * body, recipient lists or attachments. Lookups by account and message id return the first match
 * or null.
 */
public final class ApprovalSnippetDao implements MailMessageDao {
  private final androidx.room.h_2 database;

  private final v0.b_2<ApprovalSnippetEntity> insertAdapter;

  private final v0.a_2<ApprovalSnippetEntity> updateAdapter;

  private final v0.e_2 setAttachmentsStatement;

  private final v0.e_2 deleteByAccountAndMessageStatement;

  private final v0.e_2 deleteByMailboxStatement;

  public ApprovalSnippetDao(androidx.room.h_2 __db) {
    this.database = __db;
    // Every insert uses INSERT OR REPLACE. A new row that breaks a uniqueness rule deletes the
    // existing row it collides with and takes its place, instead of failing.
    this.insertAdapter = new v0.b_2<ApprovalSnippetEntity>(__db) {
      @Override
      public String d() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is not written
        // with id 0. Any other id is written as given and may replace an existing row.
        return "INSERT OR REPLACE INTO `approval_snippets` (`id`,`account_id`,`mailbox_id`,`message_id`,`subject`,`received_dt`,`message_flag`,`has_attachments`,`schedule_send_dt`,`is_schedule_send_expired`,`from_recipient`,`status`,`read_dt`,`send_dt`,`approval_da_user`,`importance`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(a1.f_2 statement, ApprovalSnippetEntity entity) {
        statement.L(1, entity.getId());
        statement.L(2, entity.getAccountId());
        statement.L(3, entity.getMailboxId());
        statement.L(4, entity.getMessageId());
        if (entity.getSubject() == null) {
          statement.m0(5);
        } else {
          statement.r(5, entity.getSubject());
        }
        final long _tmp = DateConverter.a(entity.getReceivedDateTime());
        statement.L(6, _tmp);
        if (entity.getMessageFlag() == null) {
          statement.m0(7);
        } else {
          statement.r(7, entity.getMessageFlag());
        }
        // Booleans are written as 1 or 0, matching the nonzero test used when reading back.
        final int _tmp_1 = entity.getHasAttachments() ? 1 : 0;
        statement.L(8, _tmp_1);
        final long _tmp_2 = DateConverter.a(entity.getScheduleSendDateTimeUnchecked());
        statement.L(9, _tmp_2);
        final int _tmp_3 = entity.isScheduleSendExpired() ? 1 : 0;
        statement.L(10, _tmp_3);
        // The null check is on the converted text, not on the sender itself, so a converter that
        // returns null also leads to the m0 branch.
        final String _tmp_4 = AddressConverter.a(entity.getFromRecipient());
        if (_tmp_4 == null) {
          statement.m0(11);
        } else {
          statement.r(11, _tmp_4);
        }
        final long _tmp_5 = StatusConverter.a(entity.getStatus());
        statement.L(12, _tmp_5);
        final long _tmp_6 = DateConverter.a(entity.getReadDateTimeUnchecked());
        statement.L(13, _tmp_6);
        final long _tmp_7 = DateConverter.a(entity.getSendDateTimeUnchecked());
        statement.L(14, _tmp_7);
        final String _tmp_8 = ApprovalUserConverter.a(entity.getDaUser());
        if (_tmp_8 == null) {
          statement.m0(15);
        } else {
          statement.r(15, _tmp_8);
        }
        final long _tmp_9 = ImportanceConverter.a(entity.getImportance());
        statement.L(16, _tmp_9);
      }
    };
    this.updateAdapter = new v0.a_2<ApprovalSnippetEntity>(__db) {
      @Override
      public String d() {
        // UPDATE OR ABORT stops this statement on a constraint conflict and undoes its own
        // changes. The id is set to itself without nullif, so an entity with id 0 only matches a
        // row whose id is 0.
        return "UPDATE OR ABORT `approval_snippets` SET `id` = ?,`account_id` = ?,`mailbox_id` = ?,`message_id` = ?,`subject` = ?,`received_dt` = ?,`message_flag` = ?,`has_attachments` = ?,`schedule_send_dt` = ?,`is_schedule_send_expired` = ?,`from_recipient` = ?,`status` = ?,`read_dt` = ?,`send_dt` = ?,`approval_da_user` = ?,`importance` = ? WHERE `id` = ?";
      }

      @Override
      public void g(a1.f_2 statement, ApprovalSnippetEntity entity) {
        statement.L(1, entity.getId());
        statement.L(2, entity.getAccountId());
        statement.L(3, entity.getMailboxId());
        statement.L(4, entity.getMessageId());
        if (entity.getSubject() == null) {
          statement.m0(5);
        } else {
          statement.r(5, entity.getSubject());
        }
        final long _tmp = DateConverter.a(entity.getReceivedDateTime());
        statement.L(6, _tmp);
        if (entity.getMessageFlag() == null) {
          statement.m0(7);
        } else {
          statement.r(7, entity.getMessageFlag());
        }
        final int _tmp_1 = entity.getHasAttachments() ? 1 : 0;
        statement.L(8, _tmp_1);
        final long _tmp_2 = DateConverter.a(entity.getScheduleSendDateTimeUnchecked());
        statement.L(9, _tmp_2);
        final int _tmp_3 = entity.isScheduleSendExpired() ? 1 : 0;
        statement.L(10, _tmp_3);
        final String _tmp_4 = AddressConverter.a(entity.getFromRecipient());
        if (_tmp_4 == null) {
          statement.m0(11);
        } else {
          statement.r(11, _tmp_4);
        }
        final long _tmp_5 = StatusConverter.a(entity.getStatus());
        statement.L(12, _tmp_5);
        final long _tmp_6 = DateConverter.a(entity.getReadDateTimeUnchecked());
        statement.L(13, _tmp_6);
        final long _tmp_7 = DateConverter.a(entity.getSendDateTimeUnchecked());
        statement.L(14, _tmp_7);
        final String _tmp_8 = ApprovalUserConverter.a(entity.getDaUser());
        if (_tmp_8 == null) {
          statement.m0(15);
        } else {
          statement.r(15, _tmp_8);
        }
        final long _tmp_9 = ImportanceConverter.a(entity.getImportance());
        statement.L(16, _tmp_9);
        // Position 17 fills the WHERE id placeholder. It must stay the last placeholder in d().
        statement.L(17, entity.getId());
      }
    };
    this.setAttachmentsStatement = new v0.e_2(__db) {
      @Override
      public String d() {
        // has_attachments is written as the int given, unchanged. Readers treat any nonzero as
        // true, so passing 2 reads back as true.
        final String _query = "UPDATE approval_snippets SET has_attachments =? WHERE account_id=? AND message_id =?";
        return _query;
      }
    };
    this.deleteByAccountAndMessageStatement = new v0.e_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM approval_snippets WHERE account_id =? AND message_id =?";
        return _query;
      }
    };
    this.deleteByMailboxStatement = new v0.e_2(__db) {
      @Override
      public String d() {
        // Matches on mailbox_id alone, so the mailbox's rows are removed whatever their
        // account_id.
        final String _query = "DELETE FROM approval_snippets WHERE mailbox_id =?";
        return _query;
      }
    };
  }

  /**
   * Every snippet goes through the INSERT OR REPLACE above, so one with id 0 is written with a
   * NULL id. If k throws, v() is skipped but h() still runs.
   */
  @Override
  public List<Long> insertMessages(List<ApprovalSnippetEntity> snippets) {
    database.b();
    database.c();
    try {
      final List<Long> _result = insertAdapter.k(snippets);
      database.v();
      return _result;
    } finally {
      database.h();
    }
  }

  // Sets has_attachments of the snippet with the given account and message id.
  @Override
  public void updateMessageFlag(long accountId, long messageId, int hasAttachments) {
    // Arguments are bound before c(). f(_stmt) runs in finally after h(), even when w() throws.
    database.b();
    final a1.f_2 _stmt = setAttachmentsStatement.a();
    int _argIndex = 1;
    _stmt.L(_argIndex, hasAttachments);
    _argIndex = 2;
    _stmt.L(_argIndex, accountId);
    _argIndex = 3;
    _stmt.L(_argIndex, messageId);
    database.c();
    try {
      _stmt.w();
      database.v();
    } finally {
      database.h();
      setAttachmentsStatement.f(_stmt);
    }
  }

  // Number of snippets stored for the mailbox.
  @Override
  public long getMaxUid(long mailboxId) {
    // count(*) yields exactly one row even for an empty mailbox, so 0 comes from that row, not
    // from the else branch.
    final String _sql = "SELECT count(*) FROM approval_snippets WHERE mailbox_id =?";
    final v0.d_2 _statement = v0.d_2.f(_sql, 1);
    int _argIndex = 1;
    _statement.L(_argIndex, mailboxId);
    database.b();
    final Cursor _cursor = y0.c_2.b(database, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.D();
    }
  }

  // Deletes all snippets of the mailbox and returns how many were removed.
  @Override
  public int countByMailbox(long mailboxId) {
    database.b();
    final a1.f_2 _stmt = deleteByMailboxStatement.a();
    int _argIndex = 1;
    _stmt.L(_argIndex, mailboxId);
    database.c();
    try {
      final int _result = _stmt.w();
      database.v();
      return _result;
    } finally {
      database.h();
      deleteByMailboxStatement.f(_stmt);
    }
  }

  // Earliest received_dt among the account's snippets, or null if there is none.
  @Override
  public Long getLatestMailboxId(long accountId) {
    // SQLite sorts NULL before any number in ascending order. A single snippet with a NULL
    // received_dt therefore makes this return null even when others have dates. Insert and update
    // here bind received_dt from a primitive long.
    final String _sql = "SELECT received_dt FROM approval_snippets WHERE account_id =? ORDER BY received_dt ASC LIMIT 1";
    final v0.d_2 _statement = v0.d_2.f(_sql, 1);
    int _argIndex = 1;
    _statement.L(_argIndex, accountId);
    database.b();
    final Cursor _cursor = y0.c_2.b(database, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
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
   * Pages through one mailbox, newest first. Snippets with equal received_dt have no fixed order
   * in SQL, so their order may differ between loads. The one _statement built here is shared by
   * every source that a() creates.
   */
  @Override
  public s0.d_2.b_2<Integer, ApprovalSnippetEntity> pagedMessages(long mailboxId) {
    final String _sql = "SELECT `approval_snippets`.`id` AS `id`, `approval_snippets`.`account_id` AS `account_id`, `approval_snippets`.`mailbox_id` AS `mailbox_id`, `approval_snippets`.`message_id` AS `message_id`, `approval_snippets`.`subject` AS `subject`, `approval_snippets`.`received_dt` AS `received_dt`, `approval_snippets`.`message_flag` AS `message_flag`, `approval_snippets`.`has_attachments` AS `has_attachments`, `approval_snippets`.`schedule_send_dt` AS `schedule_send_dt`, `approval_snippets`.`is_schedule_send_expired` AS `is_schedule_send_expired`, `approval_snippets`.`from_recipient` AS `from_recipient`, `approval_snippets`.`status` AS `status`, `approval_snippets`.`read_dt` AS `read_dt`, `approval_snippets`.`send_dt` AS `send_dt`, `approval_snippets`.`approval_da_user` AS `approval_da_user`, `approval_snippets`.`importance` AS `importance` FROM approval_snippets WHERE mailbox_id = ? ORDER BY received_dt DESC";
    final v0.d_2 _statement = v0.d_2.f(_sql, 1);
    int _argIndex = 1;
    _statement.L(_argIndex, mailboxId);
    return new s0.d_2.b_2<Integer, ApprovalSnippetEntity>() {
      @Override
      public x0.a_2<ApprovalSnippetEntity> a() {
        // The table name given here matches the FROM clause of the query and must change with it.
        return new x0.a_2<ApprovalSnippetEntity>(ApprovalSnippetDao.this.database, _statement, false, "approval_snippets") {
          @Override
          protected List<ApprovalSnippetEntity> q(Cursor cursor) {
            final int _cursorIndexOfId = y0.b_2.c(cursor, "id");
            final int _cursorIndexOfAccountId = y0.b_2.c(cursor, "account_id");
            final int _cursorIndexOfMailboxId = y0.b_2.c(cursor, "mailbox_id");
            final int _cursorIndexOfMessageId = y0.b_2.c(cursor, "message_id");
            final int _cursorIndexOfSubject = y0.b_2.c(cursor, "subject");
            final int _cursorIndexOfReceivedDateTime = y0.b_2.c(cursor, "received_dt");
            final int _cursorIndexOfMessageFlag = y0.b_2.c(cursor, "message_flag");
            final int _cursorIndexOfHasAttachments = y0.b_2.c(cursor, "has_attachments");
            final int _cursorIndexOfScheduleSendDateTime = y0.b_2.c(cursor, "schedule_send_dt");
            final int _cursorIndexOfScheduleSendExpired = y0.b_2.c(cursor, "is_schedule_send_expired");
            final int _cursorIndexOfFromRecipient = y0.b_2.c(cursor, "from_recipient");
            final int _cursorIndexOfStatus = y0.b_2.c(cursor, "status");
            final int _cursorIndexOfReadDateTime = y0.b_2.c(cursor, "read_dt");
            final int _cursorIndexOfSendDateTime = y0.b_2.c(cursor, "send_dt");
            final int _cursorIndexOfDaUser = y0.b_2.c(cursor, "approval_da_user");
            final int _cursorIndexOfImportance = y0.b_2.c(cursor, "importance");
            // The list is sized from getCount. The loop reads from the cursor's current position
            // to the end, so rows before that position are left out.
            final List<ApprovalSnippetEntity> _result = new ArrayList<ApprovalSnippetEntity>(cursor.getCount());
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
              _item.setReceivedDateTime(DateConverter.b(_tmp));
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
              // Schedule-send uses the Unchecked setter here, unlike getMessageHeader in
              // ApprovalMessageDao.
              _item.setScheduleSendDateTimeUnchecked(DateConverter.b(_tmp_2));
              final boolean _tmpScheduleSendExpired;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfScheduleSendExpired);
              _tmpScheduleSendExpired = _tmp_3 != 0;
              _item.setScheduleSendExpired(_tmpScheduleSendExpired);
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfFromRecipient);
              _item.setFromRecipient(AddressConverter.c(_tmp_4));
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfStatus);
              _item.setStatus(StatusConverter.b(_tmp_5));
              final long _tmp_6;
              _tmp_6 = cursor.getLong(_cursorIndexOfReadDateTime);
              _item.setReadDateTimeUnchecked(DateConverter.b(_tmp_6));
              final long _tmp_7;
              _tmp_7 = cursor.getLong(_cursorIndexOfSendDateTime);
              _item.setSendDateTimeUnchecked(DateConverter.b(_tmp_7));
              final String _tmp_8;
              _tmp_8 = cursor.getString(_cursorIndexOfDaUser);
              _item.setDaUser(ApprovalUserConverter.b(_tmp_8));
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfImportance);
              _item.setImportance(ImportanceConverter.b(_tmp_9));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Same columns as a page row. Returns the first match for the pair, or null when none exists.
   */
  @Override
  public ApprovalSnippetEntity getMessage(long accountId, long messageId) {
    final String _sql = "SELECT `approval_snippets`.`id` AS `id`, `approval_snippets`.`account_id` AS `account_id`, `approval_snippets`.`mailbox_id` AS `mailbox_id`, `approval_snippets`.`message_id` AS `message_id`, `approval_snippets`.`subject` AS `subject`, `approval_snippets`.`received_dt` AS `received_dt`, `approval_snippets`.`message_flag` AS `message_flag`, `approval_snippets`.`has_attachments` AS `has_attachments`, `approval_snippets`.`schedule_send_dt` AS `schedule_send_dt`, `approval_snippets`.`is_schedule_send_expired` AS `is_schedule_send_expired`, `approval_snippets`.`from_recipient` AS `from_recipient`, `approval_snippets`.`status` AS `status`, `approval_snippets`.`read_dt` AS `read_dt`, `approval_snippets`.`send_dt` AS `send_dt`, `approval_snippets`.`approval_da_user` AS `approval_da_user`, `approval_snippets`.`importance` AS `importance` FROM approval_snippets WHERE account_id =? AND message_id =?";
    final v0.d_2 _statement = v0.d_2.f(_sql, 2);
    int _argIndex = 1;
    _statement.L(_argIndex, accountId);
    _argIndex = 2;
    _statement.L(_argIndex, messageId);
    database.b();
    final Cursor _cursor = y0.c_2.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = y0.b_2.c(_cursor, "id");
      final int _cursorIndexOfAccountId = y0.b_2.c(_cursor, "account_id");
      final int _cursorIndexOfMailboxId = y0.b_2.c(_cursor, "mailbox_id");
      final int _cursorIndexOfMessageId = y0.b_2.c(_cursor, "message_id");
      final int _cursorIndexOfSubject = y0.b_2.c(_cursor, "subject");
      final int _cursorIndexOfReceivedDateTime = y0.b_2.c(_cursor, "received_dt");
      final int _cursorIndexOfMessageFlag = y0.b_2.c(_cursor, "message_flag");
      final int _cursorIndexOfHasAttachments = y0.b_2.c(_cursor, "has_attachments");
      final int _cursorIndexOfScheduleSendDateTime = y0.b_2.c(_cursor, "schedule_send_dt");
      final int _cursorIndexOfScheduleSendExpired = y0.b_2.c(_cursor, "is_schedule_send_expired");
      final int _cursorIndexOfFromRecipient = y0.b_2.c(_cursor, "from_recipient");
      final int _cursorIndexOfStatus = y0.b_2.c(_cursor, "status");
      final int _cursorIndexOfReadDateTime = y0.b_2.c(_cursor, "read_dt");
      final int _cursorIndexOfSendDateTime = y0.b_2.c(_cursor, "send_dt");
      final int _cursorIndexOfDaUser = y0.b_2.c(_cursor, "approval_da_user");
      final int _cursorIndexOfImportance = y0.b_2.c(_cursor, "importance");
      final ApprovalSnippetEntity _result;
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
        _result.setReceivedDateTime(DateConverter.b(_tmp));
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
        _result.setScheduleSendDateTimeUnchecked(DateConverter.b(_tmp_2));
        final boolean _tmpScheduleSendExpired;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfScheduleSendExpired);
        _tmpScheduleSendExpired = _tmp_3 != 0;
        _result.setScheduleSendExpired(_tmpScheduleSendExpired);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfFromRecipient);
        _result.setFromRecipient(AddressConverter.c(_tmp_4));
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(StatusConverter.b(_tmp_5));
        final long _tmp_6;
        _tmp_6 = _cursor.getLong(_cursorIndexOfReadDateTime);
        _result.setReadDateTimeUnchecked(DateConverter.b(_tmp_6));
        final long _tmp_7;
        _tmp_7 = _cursor.getLong(_cursorIndexOfSendDateTime);
        _result.setSendDateTimeUnchecked(DateConverter.b(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfDaUser);
        _result.setDaUser(ApprovalUserConverter.b(_tmp_8));
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfImportance);
        _result.setImportance(ImportanceConverter.b(_tmp_9));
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
   * Uses the same INSERT OR REPLACE as insertMessages, including the rule that turns id 0 into
   * NULL. h() runs even if j throws.
   */
  @Override
  public long insertMessage(ApprovalSnippetEntity snippet) {
    database.b();
    database.c();
    try {
      final long _result = insertAdapter.j(snippet);
      database.v();
      return _result;
    } finally {
      database.h();
    }
  }

  /**
   * An entity whose id matches no row leaves the table unchanged. The total starts at 0, and only
   * this one update adds to it.
   */
  @Override
  public int updateMessage(ApprovalSnippetEntity snippet) {
    database.b();
    database.c();
    try {
      int _total = 0;
      _total += updateAdapter.h(snippet);
      database.v();
      return _total;
    } finally {
      database.h();
    }
  }

  /**
   * Deletes by account and message together, so the same message id under another account stays in
   * place.
   */
  @Override
  public int deleteMessage(long accountId, long messageId) {
    database.b();
    final a1.f_2 _stmt = deleteByAccountAndMessageStatement.a();
    int _argIndex = 1;
    _stmt.L(_argIndex, accountId);
    _argIndex = 2;
    _stmt.L(_argIndex, messageId);
    database.c();
    try {
      final int _result = _stmt.w();
      database.v();
      return _result;
    } finally {
      database.h();
      deleteByAccountAndMessageStatement.f(_stmt);
    }
  }
}
