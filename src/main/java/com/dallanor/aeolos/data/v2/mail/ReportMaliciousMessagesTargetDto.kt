package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName as c_2

data class ReportMaliciousMessagesTargetDto(
    @c_2("mailboxId")
    private var _mailboxId: Long?,
    @c_2("messageId")
    private var _messageId: Long?,
) {
    companion object {
        /**
         * Both ids must be non-null here, although the fields themselves accept null.
         */
        fun create(
            mailboxId: Long,
            messageId: Long
        ): ReportMaliciousMessagesTargetDto {
            return ReportMaliciousMessagesTargetDto(mailboxId, messageId)
        }
    }
}
