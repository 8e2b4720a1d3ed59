/*
 * Exposes one string of a Gson-parsed policies object as MpProfilePolicy text.
 */
package com.dallanor.aeolos.data.v2.profile

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.MpProfilePolicy

data class PolicyDto(
    @SerializedName("passwordChangeEnabled")
    private val _passwordChangeEnabled: Boolean?,

    @SerializedName("profileChangeEnabled")
    private val _profileChangeEnabled: Boolean?,

    @SerializedName("isHpRequired")
    private val _isHpRequired: String?
) : MpProfilePolicy {
    /**
     * Returns the isHpRequired value, or empty when missing or null.
     */
    override val text: String get() = _isHpRequired ?: ""
}
