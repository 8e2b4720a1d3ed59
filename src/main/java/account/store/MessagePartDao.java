/*
 * Declares the statements on message bodies. Every method that selects rows by account also takes
 * a scope. The three single-entity writes take the entity instead.
 */
package account.store;

import app.mail.model.MessageBodyEntity;
import entity.MessageFlags;
import java.util.List;

/**
 * Message bodies (table message_bodies), implemented by MessageBodyRoomDao.
 */
public interface MessagePartDao {
  List<Long> insertMessageBodies(List<MessageBodyEntity> bodies);
  String getBodyText(long accountId, long messageId, int start, int size, int scope);
  /**
   * The Integer and Long results in this interface are boxed, so they can be null and need a check
   * before unboxing.
   */
  Integer getLoadState(long accountId, long messageId, int scope);
  MessageBodyEntity findBody(long accountId, long messageId, int scope);
  int updateLoadState(long accountId, long messageId, int loadState, int scope);
  MessageBodyEntity getBodyEntity(long accountId, long messageId, int scope);
  Integer getBodySize(long accountId, long messageId, int scope);
  int countBodies(long accountId, long messageId, int scope);
  int deleteBodies(long accountId, Long[] messageId, int scope);
  int deleteBodiesBefore(long accountId, int scope, long receivedDateTime);
  MessageFlags getBodyFlags(long accountId, long messageId, int scope);
  int deleteBody(MessageBodyEntity message);
  int updateBody(MessageBodyEntity message);
  Long insertBody(MessageBodyEntity message);
}
