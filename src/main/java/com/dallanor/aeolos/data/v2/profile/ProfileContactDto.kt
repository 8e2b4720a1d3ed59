/*
 * Adapts a Gson-parsed contact object to MpProfileContact.
 */
package com.dallanor.aeolos.data.v2.profile

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.MpProfileContact

data class ProfileContactDto(
    @SerializedName("phone")
    private val _phone: String?
) : MpProfileContact {
    /**
     * Reads the phone key; null gives an empty string.
     */
    override val email: String get() = _phone ?: ""
}
