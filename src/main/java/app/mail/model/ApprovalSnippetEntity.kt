/*
 * Holds one approval list row built from a server approval snippet, storing its date fields
 * unchecked and exposing them through getters that turn rejected dates into null. The companion
 * maps a DTO into an entity in one of two ways: entirely from the server, or through
 * createFromCache, which takes hasAttachments from a locally cached MessageFixEntity.
 * copyWithStatus builds a new instance with a new status and new read and send times.
 * updateReadDateTime instead changes the given instance in place and returns it. A single shared
 * DiffUtil callback keys rows on messageId and compares a chosen set of fields to decide whether a
 * row changed.
 */
package app.mail.model

import androidx.recyclerview.widget.DiffUtil
import app.util.DateFormatter
import app.util.isSameNonBlank
import com.dallanor.aeolos.data.v2.mail.CompanyUserDto
import com.dallanor.aeolos.data.v2.mail.IApprovalSnippet
import com.dallanor.aeolos.data.v2.mail.RecipientDto
import com.dallanor.aeolos.model.MpApprovalDaUser
import com.dallanor.aeolos.model.MpApprovalStatus
import com.dallanor.aeolos.model.MpImportance
import com.dallanor.aeolos.model.MpRecipient
import entity.MessageFixEntity
import org.joda.time.DateTime

/**
 * Every property is a mutable var with a default, so an instance can be built with no arguments.
 * The three Unchecked dates start at DateFormatter.defaultDateTime() and are meant to be read
 * through the nullable getters below.
 */
data class ApprovalSnippetEntity(
    var id: Long = 0,
    var accountId: Long = -1,
    var mailboxId: Long = -1,

    var messageId: Long = -1,
    var subject: String = "",

    var receivedDateTime: DateTime? = DateFormatter.defaultDateTime(),
    var messageFlag: String = "",
    var hasAttachments: Boolean = false,

    var scheduleSendDateTimeUnchecked: DateTime = DateFormatter.defaultDateTime(),
    var isScheduleSendExpired: Boolean = false,


    var fromRecipient: MpRecipient = MpRecipient.NONE,

    var status: MpApprovalStatus = MpApprovalStatus.Waiting,

    var readDateTimeUnchecked: DateTime = DateFormatter.defaultDateTime(),
    var sendDateTimeUnchecked: DateTime = DateFormatter.defaultDateTime(),

    var daUser: MpApprovalDaUser = MpApprovalDaUser.NONE,

    var importance: MpImportance = MpImportance.NORMAL,
) {

    /**
     * Returns readDateTimeUnchecked only when DateFormatter.isValid accepts it, and null
     * otherwise. scheduleSendDateTime and sendDateTime below follow the same pattern for their own
     * fields.
     */
    val readDateTime: DateTime?
        get() = if (DateFormatter.isValid(readDateTimeUnchecked)) {
            readDateTimeUnchecked
        } else {
            null
        }

    val scheduleSendDateTime: DateTime?
        get() = if (DateFormatter.isValid(scheduleSendDateTimeUnchecked)) {
            scheduleSendDateTimeUnchecked
        } else {
            null
        }

    val sendDateTime: DateTime?
        get() = if (DateFormatter.isValid(sendDateTimeUnchecked)) {
            sendDateTimeUnchecked
        } else {
            null
        }

    /**
     * True only when all three conditions hold: a valid schedule-send time, status Approved, and
     * no valid send time. For example, an Approved row whose sendDateTimeUnchecked passes isValid
     * gives false.
     */
    val isApproved: Boolean
        get() = hasScheduleSendDateTime && status == MpApprovalStatus.Approved && !hasSendDateTime

    val hasReadDateTime: Boolean
        get() = readDateTime != null

    /**
     * Passes the already filtered, nullable getter value to isValid, so a null from
     * scheduleSendDateTime is handed to isValid rather than checked here.
     */
    val hasScheduleSendDateTime: Boolean
        get() = DateFormatter.isValid(scheduleSendDateTime)

    val hasSendDateTime: Boolean
        get() = sendDateTime != null


    companion object {

        /**
         * Stateless, so one instance serves every list of approval snippets.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ApprovalSnippetEntity> =
            object : DiffUtil.ItemCallback<ApprovalSnippetEntity>() {

                override fun areItemsTheSame(
                    oldItem: ApprovalSnippetEntity,
                    newItem: ApprovalSnippetEntity
                ): Boolean {
                    // Rows count as the same item when messageId matches. id and accountId play no
                    // part, so two rows sharing a messageId are treated as one item.
                    return oldItem.messageId == newItem.messageId
                }

                override fun areContentsTheSame(
                    oldItem: ApprovalSnippetEntity,
                    newItem: ApprovalSnippetEntity
                ): Boolean {
                    // Returns false at the first field that differs, in the order below. Subject,
                    // importance, receivedDateTime, fromRecipient and daUser are never compared,
                    // so a change to only those leaves contents equal and DiffUtil does not rebind
                    // the row.
                    return when {
                        oldItem.messageId != newItem.messageId -> {
                            false
                        }
                        !oldItem.messageFlag.isSameNonBlank(newItem.messageFlag) -> {
                            false
                        }
                        oldItem.mailboxId != newItem.mailboxId -> {
                            false
                        }
                        // Compares raw instants here. The read and send dates are compared again
                        // below with DateTime equality, which in Joda also checks chronology and
                        // zone. As a result, the same instant in another zone still counts as a
                        // change.
                        oldItem.readDateTimeUnchecked.millis != newItem.readDateTimeUnchecked.millis -> {
                            false
                        }
                        oldItem.sendDateTimeUnchecked.millis != newItem.sendDateTimeUnchecked.millis -> {
                            false
                        }
                        // Uses DateTime equality only, so a schedule-send time with equal millis
                        // but a different zone or chronology counts as changed.
                        oldItem.scheduleSendDateTimeUnchecked != newItem.scheduleSendDateTimeUnchecked -> {
                            false
                        }
                        oldItem.isScheduleSendExpired != newItem.isScheduleSendExpired -> {
                            false
                        }
                        oldItem.status != newItem.status -> {
                            false
                        }
                        oldItem.readDateTimeUnchecked != newItem.readDateTimeUnchecked -> {
                            false
                        }
                        oldItem.sendDateTimeUnchecked != newItem.sendDateTimeUnchecked -> {
                            false
                        }
                        // hasAttachments is the last check. When every compared field matches, the
                        // contents are reported equal.
                        oldItem.hasAttachments != newItem.hasAttachments -> {
                            false
                        }
                        else -> {
                            true
                        }
                    }
                }
            }

        /**
         * Exposes the single shared callback, so every caller gets the same instance.
         */
        val diffCallback get() = DIFF_CALLBACK

        /** 서버 DTO로부터 엔티티 생성 */
        fun create(accountId: Long, mailboxId: Long, dto: IApprovalSnippet): ApprovalSnippetEntity {
            // id is left at its default of 0. Status goes through the DTO's ApprovalStatus
            // converter, and sender and approver go through their DTO helper functions.
            return ApprovalSnippetEntity(
                accountId = accountId,
                mailboxId = mailboxId,
                messageId = dto.messageId,
                subject = dto.subject,

                receivedDateTime = dto.requestedAt,
                messageFlag = dto.comment,
                hasAttachments = dto.isRead,
                scheduleSendDateTimeUnchecked = dto.approvedAt,
                isScheduleSendExpired = dto.isScheduleSendExpired,

                fromRecipient = RecipientDto.toRecipient(dto.sender),
                status = IApprovalSnippet.ApprovalStatus.toMpApprovalStatus(dto.status),

                readDateTimeUnchecked = dto.updatedAt,
                sendDateTimeUnchecked = dto.decidedAt,

                daUser = CompanyUserDto.toApprovalUser(dto.approver),
                importance = dto.importance,
            )
        }

        /** 서버 DTO로부터 엔티티 생성 (첨부 유무는 로컬 정보 사용)
         * @see entity.MessageFixEntity
         */
        fun createFromCache(
            accountId: Long,
            mailboxId: Long,
            dto: IApprovalSnippet,
            fixed: MessageFixEntity
        ): ApprovalSnippetEntity {
            // Same mapping as create, except hasAttachments comes from the local fixed record
            // instead of the server DTO.
            return ApprovalSnippetEntity(
                accountId = accountId,
                mailboxId = mailboxId,
                messageId = dto.messageId,
                subject = dto.subject,

                receivedDateTime = dto.requestedAt,
                messageFlag = dto.comment,
                hasAttachments = fixed.hasAttachments, // '첨부 유무'가 로컬 정보로 유지
                scheduleSendDateTimeUnchecked = dto.approvedAt,
                isScheduleSendExpired = dto.isScheduleSendExpired,

                fromRecipient = RecipientDto.toRecipient(dto.sender),
                status = IApprovalSnippet.ApprovalStatus.toMpApprovalStatus(dto.status),

                readDateTimeUnchecked = dto.updatedAt,
                sendDateTimeUnchecked = dto.decidedAt,

                daUser = CompanyUserDto.toApprovalUser(dto.approver),
                importance = dto.importance,
            )
        }

        /**
         * Builds a fresh instance that copies every field from entity, including id, except
         * status, readDateTimeUnchecked and sendDateTimeUnchecked. The input entity is left
         * unchanged, unlike with updateReadDateTime.
         */
        fun copyWithStatus(
            entity: ApprovalSnippetEntity,
            status: MpApprovalStatus,
            readDateTime: DateTime,
            sendDateTime: DateTime
        ): ApprovalSnippetEntity {
            return ApprovalSnippetEntity(
                id = entity.id,
                accountId = entity.accountId,
                mailboxId = entity.mailboxId,
                messageId = entity.messageId,
                subject = entity.subject,

                receivedDateTime = entity.receivedDateTime,
                messageFlag = entity.messageFlag,
                hasAttachments = entity.hasAttachments,

                scheduleSendDateTimeUnchecked = entity.scheduleSendDateTimeUnchecked,
                isScheduleSendExpired = entity.isScheduleSendExpired,

                fromRecipient = entity.fromRecipient,
                status = status,

                readDateTimeUnchecked = readDateTime,
                sendDateTimeUnchecked = sendDateTime,

                daUser = entity.daUser,
                importance = entity.importance,
            )
        }

        /**
         * Mutates the passed entity and returns that same instance, so anything already holding it
         * sees the new read time. A DiffUtil pass that compares this object with itself will
         * therefore find no read-time change.
         */
        fun updateReadDateTime(
            entity: ApprovalSnippetEntity,
            readDateTime: DateTime
        ): ApprovalSnippetEntity {
            entity.readDateTimeUnchecked = readDateTime
            return entity
        }
    }
}
