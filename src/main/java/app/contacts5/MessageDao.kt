/*
 * Declares inserting MessageFixEntity rows and listing an account's rows of one message type.
 */
package app.contacts5

import entity.MessageFixEntity

interface MessageDao {

    fun insert(entity: MessageFixEntity): Long?

    fun findByType(accountId: Long, messageType: Int): List<MessageFixEntity>
}
