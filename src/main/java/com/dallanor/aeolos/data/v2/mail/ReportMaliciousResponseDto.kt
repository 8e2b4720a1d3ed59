/*
 * Reads the server's answer to a malicious-message report: the message id, a success flag and an
 * optional error object. Each is exposed through a getter with a fallback.
 */
package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.data.v2.ServerErrorDto
import com.dallanor.aeolos.model.v2.MpServerError

data class ReportMaliciousResponseDto internal constructor(
    @SerializedName("messageId")
    private var _messageId: Long? = null,
    @SerializedName("isSuccess")
    private var _isSuccess: Boolean? = null,
    @SerializedName("error")
    private var _serverError: ServerErrorDto? = null,
) {
    /**
     * A missing error object reads as ServerErrorDto.SUCCESS; isSuccess is separate and defaults
     * to false.
     */
    val serverError: MpServerError
        get() = _serverError ?: ServerErrorDto.SUCCESS

    /**
     * -1 marks a response that carried no message id.
     */
    val messageId: Long
        get() = _messageId ?: -1L

    val isSuccess: Boolean
        get() = _isSuccess ?: false
}
