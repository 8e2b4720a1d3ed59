package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName as c_2

/**
 * target is required, while recipients may be null.
 */
data class MessageReadReceiptValueDto constructor(
        @c_2("target") private val _target: String,
        @c_2("recipients") private val _recipients: List<String>?
) {

    companion object {
        fun create(target: String, recipients: List<String>?): MessageReadReceiptValueDto {
            return MessageReadReceiptValueDto(target, recipients)
        }
    }
}
