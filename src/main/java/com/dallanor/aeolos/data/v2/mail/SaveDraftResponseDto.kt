/*
 * Reads the id of a saved draft, giving -1 when the response has none.
 */
package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName

data class SaveDraftResponseDto(
    @SerializedName("messageId")
    private var _messageId: Long? = null
) {
    val messageId: Long
        get() = _messageId ?: -1L
}
