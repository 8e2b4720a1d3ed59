package account.store;

import app.mail.model.MessageChangeEntity;
import java.util.List;

/**
 * Pending local changes of messages (table message_changes), implemented by MessageChangeDaoImpl.
 */
public interface MessageRecordDao {
  List<Long> insertMessageRecords(List<MessageChangeEntity> messages);
  List<MessageChangeEntity> getMessageRecords(long accountId, Long[] messageIds);
  List<MessageChangeEntity> getAllMessageRecords(long accountId);
  int updateMessageRecord(MessageChangeEntity messageChange);
  int countMessageRecords(long accountId, Long[] messageIds);
  int deleteMessageRecords(List<MessageChangeEntity> messages);
}
