package account.store;

import app.mail.model.ReadReceiptMessage;
import entity.MessageAttachments;

/**
 * Read receipt messages with their bodies (view read_receipt_messages), implemented by ReadReceiptDaoImpl.
 */
public interface ReadReceiptDao {
  MessageAttachments getMessageBodyRef(long aid, long mid);
  ReadReceiptMessage getMessageMeta(long aid, long id);
}
