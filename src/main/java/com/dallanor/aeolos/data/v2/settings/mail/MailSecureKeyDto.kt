/*
 * Wraps the secureKey JSON field and reads a missing key as an empty string.
 */
package com.dallanor.aeolos.data.v2.settings.mail

import com.google.gson.annotations.SerializedName

data class MailSecureKeyDto(
    @SerializedName("secureKey") private var _key: String?
) {
    fun getKey(): String = _key ?: ""
}
