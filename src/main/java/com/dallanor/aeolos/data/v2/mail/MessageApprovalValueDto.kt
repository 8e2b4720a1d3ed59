package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName as c_2

/**
 * Request body carrying only "message"; a null message is passed through unchanged.
 */
data class MessageApprovalValueDto constructor(@c_2("message") private val _message: String?) {

    companion object {
        fun create(message: String?): MessageApprovalValueDto {
            return MessageApprovalValueDto(message)
        }
    }
}
