/*
 * Caches one account's messages of a single MpMessageType, loaded lazily from the DAO on the first
 * lookup.
 */
package app.mail2

import app.contacts5.MessageDao
import com.dallanor.aeolos.model.v2.mail.MpMessageType
import entity.MessageFixEntity

class MessageCache(
    private val accountId: Long,
    private val dao: MessageDao,
    private val messageType: MpMessageType,
) {
    private var messages: List<MessageFixEntity>? = null

    fun findMessage(messageId: Long): MessageFixEntity? {
        // A null list means either never loaded or the load was skipped or failed. In each of
        // those cases every lookup retries the query.
        if (messages == null) {
            loadMessages()
        }
        return messages?.firstOrNull { m -> m.messageId == messageId }
    }

    fun loadMessages() {
        try {
            if (accountId > 0) {
                messages = dao.findByType(accountId, messageType.value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
