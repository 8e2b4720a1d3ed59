/*
 * Adapts a Gson-parsed list of restricted field names to MpRestrictedFields.
 */
package com.dallanor.aeolos.data.v2.settings.addressbook

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.contacts.MpRestrictedFields

data class RestrictedFieldsDto(
    @SerializedName("fields")
    private val _fields: List<String>?
) : MpRestrictedFields {
    companion object {
        private val NONE = RestrictedFieldsDto(null)
        fun none() = NONE
    }

    /**
     * A null list reads as empty, so callers need no null check.
     */
    override val restrictedFieldNames: List<String> get() = _fields ?: emptyList()
}
