/*
 * Describes an approval request as read-only properties and defines ApprovalStatus, which turns a
 * one-letter server code into an enum and then into the MpApprovalStatus model.
 */
package com.dallanor.aeolos.data.v2.mail

import com.dallanor.aeolos.model.MpApprovalStatus
import com.dallanor.aeolos.model.MpImportance
import org.joda.time.DateTime

interface IApprovalSnippet {

    val subject: String
    val sender: RecipientDto
    val comment: String
    val importance: MpImportance
    val requestedAt: DateTime
    val approvedAt: DateTime
    val updatedAt: DateTime
    val decidedAt: DateTime
    val messageId: Long
    val isRead: Boolean
    val isScheduleSendExpired: Boolean
    val status: ApprovalStatus
    val approver: CompanyUserDto

    enum class ApprovalStatus(val value: String) {
        WAITING("W"),
        APPROVED("S"),
        REJECTED("R");

        companion object {
            /**
             * Only "S" and "R" are matched; null, "W" and any unknown code all fall to WAITING, so
             * "X" gives WAITING.
             */
            fun fromValue(status: String?): ApprovalStatus {
                return when (status) {
                    APPROVED.value -> APPROVED
                    REJECTED.value -> REJECTED
                    else -> WAITING
                }
            }

            fun toMpApprovalStatus(status: ApprovalStatus): MpApprovalStatus {
                // Covers every enum entry without an else, so adding an ApprovalStatus entry
                // requires a branch here.
                return when (status) {
                    WAITING -> MpApprovalStatus.Waiting
                    APPROVED -> MpApprovalStatus.Approved
                    REJECTED -> MpApprovalStatus.Rejected
                }
            }
        }
    }
}
