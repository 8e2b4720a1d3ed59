/*
 * Adapts Gson-parsed address book settings to MpConfiguration; each key feeds one property with
 * its own fallback.
 */
package com.dallanor.aeolos.data.v2.settings.addressbook

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.contacts.MpConfiguration

data class ConfigurationDto(
    @SerializedName("isAddressOrganHidden")
    private val _isAddressOrganHidden: Boolean?,

    @SerializedName("isIncludeSubMembers")
    private val _isIncludeSubMembers: Boolean?,

    @SerializedName("langType")
    private val _langType: String?
) : MpConfiguration {
    companion object {
        /**
         * Default values match the getter fallbacks: false, true, and an empty string.
         */
        private val DEFAULT = ConfigurationDto(false, true, "")
        fun defaultConfig() = DEFAULT
    }

    override val serverUrl: String get() = _langType ?: ""
    /**
     * Unlike the other flag, a missing isIncludeSubMembers reads as true.
     */
    override val isSyncEnabled: Boolean get() = _isIncludeSubMembers ?: true
    override val isTlsEnabled: Boolean get() = _isAddressOrganHidden ?: false
}
