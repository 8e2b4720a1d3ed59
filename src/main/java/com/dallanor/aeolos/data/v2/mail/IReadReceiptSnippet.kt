package com.dallanor.aeolos.data.v2.mail

import com.dallanor.aeolos.model.MpImportance
import org.joda.time.DateTime

/**
 * Declares both isFlagged and isScheduleSendExpired, so implementations must supply each flag separately.
 */
interface IReadReceiptSnippet {

    val subject: String
    val sender: RecipientDto
    val importance: MpImportance
    val recipients: List<ReadReceiptRecipientDto>
    val requestedAt: DateTime
    val approvedAt: DateTime

    val messageId: Long
    val isRequested: Boolean
    val isRead: Boolean
    val isScheduleSendExpired: Boolean
    val isFlagged: Boolean
    val attachmentCount: Int
    val from: RecipientDto
}
