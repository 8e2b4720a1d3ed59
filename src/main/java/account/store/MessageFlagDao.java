/*
 * Declares the statements on read receipt list rows, keyed by account and message id or by
 * mailbox: inserts, updates of the starred value, counts, and a paging factory for the list.
 */
package account.store;

import app.mail.model.ReadReceiptSnippetEntity;
import java.util.List;

/**
 * Read receipt list rows (table read_receipt_snippets), implemented by ReadReceiptSnippetDaoImpl.
 */
public interface MessageFlagDao {
  List<Long> insertStarredMessages(List<ReadReceiptSnippetEntity> messages);
  void updateStarred(long accountId, long messageId, int isStarred);
  long getLastStarredId(long mailboxId);
  int countStarred(long mailboxId);
  Long getLatestStarredId(long accountId);
  androidx.paging.DataSource.Factory<Integer, ReadReceiptSnippetEntity> pagedStarredMessages(long mailboxId);
  List<ReadReceiptSnippetEntity> getStarredMessages(long accountId, long mailboxId);
  /**
   * Applies one starred value to a whole array of message ids in a single call.
   */
  int setStarred(long accountId, Long[] messageIds, int starred);
  ReadReceiptSnippetEntity getStarredMessage(long accountId, long messageId);
  int updateStarredMessage(ReadReceiptSnippetEntity message);
}
