/*
 * Maps the mail approval filter from JSON onto MailApprovalFilter, filling in a default for each
 * property when it is read. As a data class, its equals, hashCode and toString come from all six
 * constructor fields, including ones that no getter here reads.
 */
package com.dallanor.aeolos.data.v2.settings.mail

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.mail.MpMailSendLimitOptionType
import com.dallanor.aeolos.model.v2.settings.MailApprovalFilter
import com.dallanor.aeolos.model.v2.settings.MpFileExt

data class MailApprovalFilterDto(
    @SerializedName("mail")
    private val _mail: List<String>?,
    @SerializedName("mimetype")
    private val _mimetype: FileExtDto?,
    @SerializedName("exe")
    private val _exe: List<String>?,
    @SerializedName("isExcludeUser")
    private val _isExcludeUser: Boolean?,
    @SerializedName("isUnapprovalMail")
    private val _isUnapprovalMail: String?,
    @SerializedName("mailSendLimitOption")
    private val _mailSendLimitOptions: String?,
) : MailApprovalFilter {
    companion object {
        private val EMPTY = MailApprovalFilterDto(
            emptyList(),
            FileExtDto.getEmpty(),
            emptyList(),
            false,
            "",
            null
        )

        fun getEmpty() = EMPTY

        const val RESTRICTED = "1"
    }

    /**
     * Passes the raw option string, null included, to the type's fromType lookup on every read.
     */
    override val sendLimitType: MpMailSendLimitOptionType
        get() = MpMailSendLimitOptionType.fromType(_mailSendLimitOptions)

    /**
     * Falls back to the shared empty extension holder, so callers never see null here.
     */
    override val fileExt: MpFileExt
        get() = _mimetype ?: FileExtDto.getEmpty()

    override val isEnabled: Boolean
        get() = _isExcludeUser ?: false

    /**
     * Drops empty strings, so a JSON list of an empty string and "bat" reads as just "bat"; this
     * list and denyList are rebuilt on every access.
     */
    override val allowList: List<String>
        get() = _exe?.filter { it.isNotEmpty() } ?: emptyList()

    override val denyList: List<String>
        get() = _mail?.filter { it.isNotEmpty() } ?: emptyList()
}
