/*
 * Wraps the document-approval settings that Gson reads from JSON and exposes them through
 * MpDocumentSetting, turning each missing field into false or an empty list when it is read rather
 * than when it is parsed. The shared none instance has all four fields null, so it reads as
 * disabled, with no substituted users and no approval methods.
 */
package com.dallanor.aeolos.data.v2.settings.approval

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.data.v2.eas.SubstitutedUserDto
import com.dallanor.aeolos.model.v2.eas.MpDocumentSetting
import com.dallanor.aeolos.model.v2.eas.MpSubstitutedUser

class DocumentSettingDto(
    @SerializedName("documentAdminEnabled")
    private val _documentAdminEnabled: Boolean?,
    @SerializedName("arbitraryApprovalEnabled")
    private val _arbitraryApprovalEnabled: Boolean?,
    @SerializedName("substitutedUsers")
    private val _substitutedUsers: List<SubstitutedUserDto>?,
    @SerializedName("supportedApprovalMethods")
    private val _supportedApprovalMethods: List<String>?
) : MpDocumentSetting {
    companion object {
        private val NONE = DocumentSettingDto(
            null, null, null, null
        )

        /**
         * Returns the same instance on every access; its getters give the same results as an
         * instance whose JSON held none of these keys.
         */
        val none: DocumentSettingDto get() = NONE
    }

    val isDocumentAdminEnabled: Boolean
        get() = _documentAdminEnabled ?: false

    override val isEnabled: Boolean
        get() = _arbitraryApprovalEnabled ?: false

    override val substitutedUsers: List<MpSubstitutedUser>
        get() = _substitutedUsers ?: emptyList()

    override val names: List<String>
        get() = _supportedApprovalMethods ?: emptyList()

    /**
     * Prints the resolved values, so a null flag and an explicit false look the same.
     */
    override fun toString(): String {
        return "DocumentSettingDto(documentAdminEnabled=${isDocumentAdminEnabled}, " +
                "arbitraryApprovalEnabled=${isEnabled}, " +
                "substitutedUsers=${substitutedUsers}, " +
                "supportedApprovalMethods=${names})"
    }
}
