/*
 * Holds one recipient's read-receipt row: display name, address, read flag and time, and two
 * three-state statuses parsed from strings by fromString. Derived flags combine the statuses:
 * isWithdrawable needs withdraw ENABLED together with schedule cancel DISABLED, and isDone is true
 * when either status is DONE. Equality compares every field, with read times compared by
 * millisecond instant, while hashCode uses only address, read flag and both statuses.
 */
package com.dallanor.aeolos.model

import java.util.Objects

import org.joda.time.DateTime

class MpReadReceiptRecipient {
    var displayName: String? = null
    var emailAddress: String? = null
    var isRead: Boolean = false
    var readDateTime: DateTime? = null
    /**
     * Both are nullable but default to DISABLED; a null status counts as neither ENABLED nor DONE
     * in the derived flags.
     */
    var withdrawStatus: WithdrawStatus? = WithdrawStatus.DISABLED
    var scheduleSendCancelStatus: ScheduleSendCancelStatus? = ScheduleSendCancelStatus.DISABLED

    constructor()

    val isScheduleSendEnabled: Boolean
        get() = scheduleSendCancelStatus == ScheduleSendCancelStatus.ENABLED

    val isWithdrawable: Boolean
        get() = withdrawStatus == WithdrawStatus.ENABLED && scheduleSendCancelStatus == ScheduleSendCancelStatus.DISABLED

    val isDone: Boolean
        get() = withdrawStatus == WithdrawStatus.DONE || scheduleSendCancelStatus == ScheduleSendCancelStatus.DONE

    constructor(
        displayName: String?,
        emailAddress: String?,
        isRead: Boolean,
        dateRead: DateTime?,
        withdrawStatus: WithdrawStatus,
        scheduleSendCancelStatus: ScheduleSendCancelStatus,
    ) {
        this.displayName = displayName
        this.emailAddress = emailAddress
        this.isRead = isRead
        this.readDateTime = dateRead
        this.withdrawStatus = withdrawStatus
        this.scheduleSendCancelStatus = scheduleSendCancelStatus
    }

    enum class WithdrawStatus(val status: String) {
        DISABLED("disabled"),
        ENABLED("enabled"),
        DONE("done");

        companion object {
            /**
             * Any other string, including null or a different case such as Enabled, maps to
             * DISABLED.
             */
            fun fromString(status: String?): WithdrawStatus {
                var result = DISABLED
                when (status) {
                    ENABLED.status -> result = ENABLED
                    DONE.status -> result = DONE
                }
                return result
            }
        }

    }

    enum class ScheduleSendCancelStatus(val status: String) {
        DISABLED("disabled"),
        ENABLED("enabled"),
        DONE("done");

        companion object {
            fun fromString(status: String?): ScheduleSendCancelStatus {
                var result = DISABLED
                when (status) {
                    ENABLED.status -> result = ENABLED
                    DONE.status -> result = DONE
                }
                return result
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MpReadReceiptRecipient) return false

        if (displayName != other.displayName) return false
        if (emailAddress != other.emailAddress) return false
        if (isRead != other.isRead) return false
        // Read times compare by millis, so two DateTimes for the same instant in different zones
        // count as equal; the null checks come first so that the !! calls never fail.
        if (readDateTime == null && other.readDateTime != null) return false
        if (readDateTime != null && other.readDateTime == null) return false
        if (readDateTime != null && other.readDateTime != null && readDateTime!!.millis != other.readDateTime!!.millis) return false
        if (withdrawStatus != other.withdrawStatus) return false
        if (scheduleSendCancelStatus != other.scheduleSendCancelStatus) return false

        return true
    }

    override fun hashCode(): Int {
        // Leaves out displayName and readDateTime; this keeps objects that are equal on the same
        // hash, since every field hashed here is also compared in equals.
        return Objects.hash(emailAddress, isRead, withdrawStatus, scheduleSendCancelStatus)
    }
}
