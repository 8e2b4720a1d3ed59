/*
 * Carries one language-tagged sender display name from JSON, returning an empty string for either
 * field that was missing.
 */
package com.dallanor.aeolos.data.v2.settings.mail

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.settings.MailSendDisplayName

class DisplayNameDto : MailSendDisplayName {
    @SerializedName("langCode")
    private var _langCode: String? = null
    @SerializedName("name")
    private var _name: String? = null

    override val language: String
        get() = _langCode ?: ""
    override val name: String
        get() = _name ?: ""

    /**
     * Equality and the hash both use the raw nullable fields, so a missing name and an empty one
     * count as different even though the name getter returns the same value for both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayNameDto) return false

        if (_langCode != other._langCode) return false
        if (_name != other._name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _langCode?.hashCode() ?: 0
        result = 31 * result + (_name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DisplayNameDto(_langCode=$_langCode, _name=$_name)"
    }

}
