/*
 * Stores one mailbox row per account in a mutable data class and presents it as an MpMailbox by
 * mapping interface members onto its columns. The companion Factory builds rows from explicit
 * system-mailbox values, from a server MailboxDto, or from a MailboxDto while keeping a known
 * local id and sync time. Only updatedFromDto sets id and lastSynced; the other builders leave
 * both at 0.
 */
package entity

import com.dallanor.aeolos.data.v2.mail.MailboxDto
import com.dallanor.aeolos.model.v2.mail.MpMailbox
import com.dallanor.aeolos.model.v2.mail.MpMailboxType

data class MailboxEntity(
    override var id: Long = 0L,

    var accountId: Long = -1L,

    var mailboxId: Long = -1L,

    override var type: MpMailboxType = MpMailboxType.UNKNOWN,

    var displayName: String = "",

    var absoluteDisplayName: String = "",

    var messageCount: Long = 0,

    override var unreadCount: Long = 0L,

    var approvalWaitCount: Long = 0L,

    var orderNo: Int = 999,

    override var parentId: Long = -1L,

    var rootType: MpMailboxType = MpMailboxType.UNKNOWN,

    var lastSynced: Long = 0L
) : MpMailbox {

    // The MpMailbox view of a stored mailbox.
    override val name: String get() = displayName
    override val totalCount: Long get() = messageCount
    override val lastUpdated: Long get() = lastSynced
    /**
     * depth is 0 for every row; nesting is recorded only through parentId.
     */
    override val depth: Int get() = 0
    override val remoteId: Long get() = mailboxId
    override val parentType: MpMailboxType get() = rootType

    /**
     * The printed class name is MpMailboxEntity, not MailboxEntity.
     */
    override fun toString(): String {
        return "MpMailboxEntity(id=$id, accountId=$accountId, mailboxId=$mailboxId, type=$type, " +
            "displayName=$displayName, absoluteDisplayName=$absoluteDisplayName, messageCount=$messageCount, " +
            "unreadCount=$unreadCount, approvalWaitCount=$approvalWaitCount, orderNo=$orderNo, " +
            "parentId=$parentId, rootType=$rootType, lastSynced=$lastSynced)"
    }

    companion object Factory {
        /**
         * Only id differs from the constructor defaults here: -1 instead of 0.
         */
        val EMPTY = MailboxEntity(
            id = -1L,
            accountId = -1L,
            mailboxId = -1L,
        )

        /**
         * Returns the same EMPTY instance, not a copy, so changing one of its var fields changes
         * it for every holder of default or EMPTY.
         */
        val default: MailboxEntity
            get() = EMPTY

        /**
         * Counts stay 0, orderNo stays 999 and rootType copies type, so parentType of a system
         * mailbox equals its own type.
         */
        fun fromSystemMailbox(
            accountId: Long, mailboxId: Long,
            type: MpMailboxType, displayName: String, absoluteDisplayName: String, parentId: Long
        ): MailboxEntity {
            return MailboxEntity(
                accountId = accountId,
                mailboxId = mailboxId,
                absoluteDisplayName = absoluteDisplayName,
                displayName = displayName,
                type = type,
                parentId = parentId,
                rootType = type
            )
        }

        /**
         * Type goes through MpMailboxType.fromValue, rootType comes from the caller, and every
         * other field except id and lastSynced comes from dto.
         */
        internal fun fromMailboxDto(accountId: Long, dto: MailboxDto, rootType: MpMailboxType): MailboxEntity {
            return MailboxEntity(
                accountId = accountId,
                mailboxId = dto.mailboxLongId,
                type = MpMailboxType.fromValue(dto.type),
                displayName = dto.displayName,
                absoluteDisplayName = dto.absoluteDisplayName,
                messageCount = dto.messageCount,
                unreadCount = dto.unreadCount,
                approvalWaitCount = dto.approvalWaitCount,
                orderNo = dto.orderNo,
                parentId = dto.parentId,
                rootType = rootType
            )
        }

        /**
         * Same mapping as fromMailboxDto, but the caller's id and lastSynced carry over, so the
         * refreshed row keeps its local identity and sync time.
         */
        internal fun updatedFromDto(
            id: Long,
            accountId: Long,
            rootType: MpMailboxType,
            lastSynced: Long,
            dto: MailboxDto
        ): MailboxEntity {
            return MailboxEntity(
                id = id,
                accountId = accountId,
                mailboxId = dto.mailboxLongId,
                type = MpMailboxType.fromValue(dto.type),
                displayName = dto.displayName,
                absoluteDisplayName = dto.absoluteDisplayName,
                messageCount = dto.messageCount,
                unreadCount = dto.unreadCount,
                approvalWaitCount = dto.approvalWaitCount,
                orderNo = dto.orderNo,
                parentId = dto.parentId,
                rootType = rootType,
                lastSynced = lastSynced
            )
        }
    }

}
