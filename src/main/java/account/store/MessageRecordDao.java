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

  // The same statements under the names the mail update code calls them by.

  default List<MessageChangeEntity> findByMessageIds(long accountId, Long[] messageIds) { return loadChangesByIds(accountId, messageIds); }

  default List<Long> insert(List<MessageChangeEntity> messages) { return insertChanges(messages); }

  default int update(List<MessageChangeEntity> messages) { return updateChanges(messages); }
}
