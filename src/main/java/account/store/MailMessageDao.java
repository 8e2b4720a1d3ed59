/*
 * Declares the statements on approval list rows: single and batch inserts, lookups and updates by
 * account and message id, and per-mailbox counts, highest uid and a paging factory for the list.
 */
package account.store;

import app.mail.model.ApprovalSnippetEntity;
import java.util.List;

/**
 * Approval list rows (table approval_snippets), implemented by ApprovalSnippetDao.
 */
public interface MailMessageDao {
  List<Long> insertMessages(List<ApprovalSnippetEntity> snippets);
  void updateMessageFlag(long accountId, long messageId, int hasAttachments);
  long getMaxUid(long mailboxId);
  int countByMailbox(long mailboxId);
  /**
   * Boxed, so the result can be null and needs a check before unboxing.
   */
  Long getLatestMailboxId(long accountId);
  androidx.paging.DataSource.Factory<Integer, ApprovalSnippetEntity> pagedMessages(long mailboxId);
  ApprovalSnippetEntity getMessage(long accountId, long messageId);
  long insertMessage(ApprovalSnippetEntity snippet);
  int updateMessage(ApprovalSnippetEntity snippet);
  int deleteMessage(long accountId, long messageId);
}
