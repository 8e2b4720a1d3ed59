/*
 * Carries a read-receipt request in Gson form, made of a target string and an optional recipient
 * list.
 */
package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName

data class MessageReadReceiptValueDto constructor(
        @SerializedName("target") private val _target: String,
        @SerializedName("recipients") private val _recipients: List<String>?
) {

    companion object {
        /**
         * Forwards both arguments unchanged, and recipients may be null.
         */
        fun create(target: String, recipients: List<String>?): MessageReadReceiptValueDto {
            return MessageReadReceiptValueDto(target, recipients)
        }
    }
}
