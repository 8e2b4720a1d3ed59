/*
 * Request body pairing a list of mailbox/message targets with one shared description, for
 * reporting several messages together.
 */
package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName

data class ReportMaliciousMessagesRequestDto(
    @SerializedName("targets")
    private var _targets: List<ReportMaliciousMessagesTargetDto>?,
    @SerializedName("description")
    private var _description: String?,
) {
    companion object {
        /**
         * The target list may be null, while the description must be non-null.
         */
        fun create(
            targets: List<ReportMaliciousMessagesTargetDto>?,
            descrioption: String
        ): ReportMaliciousMessagesRequestDto {
            return ReportMaliciousMessagesRequestDto(targets, descrioption)
        }
    }
}
