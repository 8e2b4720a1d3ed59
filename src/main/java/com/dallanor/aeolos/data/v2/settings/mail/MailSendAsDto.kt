/*
 * Maps the sendAs JSON object onto MailSendAs, replacing absent fields with empty values and
 * dropping blank entries from its lists.
 */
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
    override val email: String  get() {
        return _default ?: ""
    }

    override val aliases: List<String>  get() {
        // Empty strings are removed, so ["x", ""] yields ["x"], and a missing list yields an empty
        // one.
        return _emailAddresses?.filter { it.isNotEmpty() } ?: emptyList()
    }

    override val displayNames: List<MailSendDisplayName>  get() {
        // Entries whose name is empty are dropped.
        return _displayNames?.filter { it.name.isNotEmpty() } ?: emptyList()
    }

    override val isDefault: Boolean  get() {
        // An absent flag reads as true, while the shared empty instance sets it to false.
        return _isDisplayNameEditable ?: true
    }

    companion object {
        private val EMPTY = MailSendAsDto("", false, emptyList(), emptyList())

        val empty
            get() = EMPTY
    }
}
