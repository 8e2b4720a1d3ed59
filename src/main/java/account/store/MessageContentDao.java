package account.store;

import app.mail.model.ApprovalMessage;
import entity.MessageAttachments;

/**
 * Approval messages with their bodies (view approval_messages), implemented by ApprovalMessageDao.
 */
public interface MessageContentDao {
  MessageAttachments getMessageContent(long accountId, long messageId);
  ApprovalMessage getMessageHeader(long accountId, long messageId);
}
