package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName as c_2

data class SaveDraftResponseDto(
    @c_2("messageId")
    private var _messageId: Long? = null
) {
    /**
     * -1 when the server omits messageId.
     */
    val messageId: Long
        get() = _messageId ?: -1L
}
