package account.store;

import app.mail.model.MessageChangeEntity;
import java.util.List;

/**
 * Pending local changes of messages (table message_changes), implemented by MessageChangeDaoImpl.
 */
public interface MessageRecordDao {
  List<Long> insertChanges(List<MessageChangeEntity> messages);
  List<MessageChangeEntity> loadChangesByIds(long accountId, Long[] messageIds);
  List<MessageChangeEntity> loadChanges(long accountId);
  int deleteChange(MessageChangeEntity messageChange);
  int deleteChanges(long accountId, Long[] messageIds);
  int updateChanges(List<MessageChangeEntity> messages);
}
