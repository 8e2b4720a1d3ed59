/*
 * Wraps a Gson-parsed spam-block entry whose id and recipient may be absent, exposing non-null
 * values that default to -1 and an empty string.
 */
package com.dallanor.aeolos.data.v2.settings.spam

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.settings.MpLongKeyValue

@Suppress("unused", "SpellCheckingInspection")
data class SpamBlockedDto(
        @SerializedName("id") private val _id: Long?,
        @SerializedName("recipient") private val _recipient: String?) : MpLongKeyValue {
    val id: Long get() = _id ?: -1
    val recipient: String get() = _recipient ?: ""

    companion object {
        /**
         * Leaves the id null, so id reads -1 for an entry built this way.
         */
        fun forRecipient(recipient: String): SpamBlockedDto = SpamBlockedDto(null, recipient)
    }
}
