package com.dallanor.aeolos.data.v2.settings.mail

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.settings.MailSendAs
import com.dallanor.aeolos.model.v2.settings.MailSendDisplayName

data class MailSendAsDto(
    @SerializedName("default") private val _default: String?,
    @SerializedName("isDisplayNameEditable") private val _isDisplayNameEditable: Boolean?,
    @SerializedName("displayNames") private val _displayNames: List<DisplayNameDto>?,
    @SerializedName("emailAddresses") private val _emailAddresses: List<String>?
) : MailSendAs {
    override fun getEmail(): String {
        return _default ?: ""
    }

    override fun getAliases(): List<String> {
        // Empty addresses are dropped, so this list can be shorter than the JSON array.
        return _emailAddresses?.filter { it.isNotEmpty() } ?: emptyList()
    }

    override fun getDisplayNames(): List<MailSendDisplayName> {
        // Entries with an empty name are dropped, and a null list gives an empty list.
        return _displayNames?.filter { it.name.isNotEmpty() } ?: emptyList()
    }

    override fun isDefault(): Boolean {
        // A missing flag defaults to true, while the EMPTY instance sets it to false.
        return _isDisplayNameEditable ?: true
    }

    companion object {
        private val EMPTY = MailSendAsDto("", false, emptyList(), emptyList())

        val empty
            get() = EMPTY
    }
}
