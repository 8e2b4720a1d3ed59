package account.store;

import app.mail.model.MpMessage;
import entity.MailSenderIdentity;
import entity.MessageAttachments;
import java.util.List;

/**
 * Messages with their bodies and attachments (view messages), implemented by MessageQueryDaoImpl.
 */
public interface AttachmentDao {
  MessageAttachments getMessageInfo(long accountId, long messageId);
  List<MpMessage> getAttachments(long accountId, long messageId);
  int countAttachments(long accountId, long messageId);
  String getPreviewText(long accountId, long messageId, int position, int size);
  MpMessage getAttachment(long accountId, long messageId);
  List<MailSenderIdentity> getDomainIps(String senderDomain, String senderUrl);

  /** The account's messages with this message id (the draft loader's name for getAttachments). */
  default List<MpMessage> findMessages(long accountId, long messageId) { return getAttachments(accountId, messageId); }
}
