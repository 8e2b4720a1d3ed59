/*
 * Wraps one member's email address. Being a data class, its equality and hashCode compare the
 * stored value.
 */
package com.dallanor.aeolos.data.v2.addressbook

import com.google.gson.annotations.SerializedName

data class ContactMemberDto(
    @field:SerializedName("emailAddress") private var _emailAddress: String? = null
) {
    val emailAddress: String
        get() = _emailAddress ?: ""
}
