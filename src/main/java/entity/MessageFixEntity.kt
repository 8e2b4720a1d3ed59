/*
 * Mutable record of a message's account, type, id and attachment flag, compared by value across
 * all five fields.
 */
package entity

import com.dallanor.aeolos.model.v2.mail.MpMessageType

class MessageFixEntity(
    var id: Long = 0L,
    var accountId: Long = -1L,
    var type: MpMessageType = MpMessageType.NORMAL,
    var messageId: Long = -1L,
    var hasAttachments: Boolean = false,
) {

    companion object Factory {
        /**
         * Leaves id at its default 0, so instances made from the same arguments are equal until
         * one receives a different id.
         */
        fun create(accountId: Long, type: MpMessageType, messageId: Long, hasAttachments: Boolean) =
            MessageFixEntity(
                accountId = accountId,
                type = type,
                messageId = messageId,
                hasAttachments = hasAttachments
            )
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is MessageFixEntity -> false
        // id takes part in equality, so an instance with an assigned nonzero id never equals an
        // otherwise identical one still at 0.
        id != other.id -> false
        accountId != other.accountId -> false
        type != other.type -> false
        messageId != other.messageId -> false
        // hashCode folds the same five fields, so equal instances hash alike.
        hasAttachments != other.hasAttachments -> false
        else -> true
    }

    // Booleans contribute 1 or 0 to the hash
    override fun hashCode() = 31 *
            (31 *
                    (31 *
                            (31 *
                                    id.hashCode() +
                                    accountId.hashCode()) +
                            type.hashCode()) +
                    messageId.hashCode()) + (if (hasAttachments) 1 else 0)

    override fun toString() =
        "MpMessageFixEntity(id=$id, accountId=$accountId, type=$type, messageId=$messageId, hasAttachments=$hasAttachments)"
}
