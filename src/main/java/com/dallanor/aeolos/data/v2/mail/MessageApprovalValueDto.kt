/*
 * Wraps an approval message for Gson serialization, and create only forwards its argument to the
 * constructor.
 */
package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName

data class MessageApprovalValueDto constructor(@SerializedName("message") private val _message: String?) {

    companion object {
        fun create(message: String?): MessageApprovalValueDto {
            return MessageApprovalValueDto(message)
        }
    }
}
