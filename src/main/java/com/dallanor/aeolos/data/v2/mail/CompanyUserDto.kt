/*
 * Carries a company user read by Gson and converts it into the MpApprovalDaUser model.
 */
package com.dallanor.aeolos.data.v2.mail

import com.dallanor.aeolos.model.MpApprovalDaUser
import com.google.gson.annotations.SerializedName

data class CompanyUserDto(
    @SerializedName("contactId") private val _contactId: Long?,
    @SerializedName("userId") private val _userId: String?,
    @SerializedName("displayName") private val _displayName: String?
) {

    /**
     * Missing values become -1 for the id and empty strings for the text fields.
     */
    val contactId: Long get() = _contactId ?: -1
    val userId: String get() = _userId ?: ""
    val displayName: String get() = _displayName ?: ""

    companion object {
        private val NONE = CompanyUserDto(-1, null, null)
        val none: CompanyUserDto get() = NONE

        fun toApprovalUser(user: CompanyUserDto): MpApprovalDaUser {
            // Reads through the getters, so null fields arrive already defaulted.
            return MpApprovalDaUser(user.contactId, user.userId, user.displayName)
        }
    }
}
