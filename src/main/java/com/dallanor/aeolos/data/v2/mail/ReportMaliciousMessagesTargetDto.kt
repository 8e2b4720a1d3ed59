/*
 * Names one reported message by its mailbox id and message id, as an entry in the targets list.
 */
package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName

data class ReportMaliciousMessagesTargetDto(
    @SerializedName("mailboxId")
    private var _mailboxId: Long?,
    @SerializedName("messageId")
    private var _messageId: Long?,
) {
    companion object {
        /**
         * Both ids are required here even though the fields are nullable.
         */
        fun create(
            mailboxId: Long,
            messageId: Long
        ): ReportMaliciousMessagesTargetDto {
            return ReportMaliciousMessagesTargetDto(mailboxId, messageId)
        }
    }
}
