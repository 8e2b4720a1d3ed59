package com.dallanor.aeolos.data.v2.addressbook

import com.google.gson.annotations.SerializedName as c_2

/**
 * Data class equality and hash compare only _emailAddress, the single constructor property.
 */
data class ContactMemberDto(
    @field:c_2("emailAddress") private var _emailAddress: String? = null
) {
    val emailAddress: String
        get() = _emailAddress ?: ""
}
