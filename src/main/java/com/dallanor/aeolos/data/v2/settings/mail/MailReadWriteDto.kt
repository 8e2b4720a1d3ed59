/*
 * Adapts the mail read/write settings JSON, which Gson parses into nullable private fields, to the
 * MpSettingMailReadWrite model. Each getter reads one field and substitutes a default when that
 * field is missing: an empty list, an empty string, a shared default object from another DTO, or a
 * companion constant. Size fields go through sizeOrDefault, which also rejects zero and negative
 * values. The companion holds those defaults and a shared instance built from them.
 */
package com.dallanor.aeolos.data.v2.settings.mail

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.settings.MailApprovalFilter
import com.dallanor.aeolos.model.v2.settings.MailLoadingBox
import com.dallanor.aeolos.model.v2.settings.MailSendAs
import com.dallanor.aeolos.model.v2.settings.MpMultiSendStatus
import com.dallanor.aeolos.model.v2.settings.MpSecureMailConstraintsFlag
import com.dallanor.aeolos.model.v2.settings.MpSettingMailReadWrite

/**
 * The fields are nullable because Gson fills them by reflection and leaves any key absent from the
 * JSON as null, bypassing Kotlin's null checks, so callers should read them through the getters.
 */
data class MailReadWriteDto(
    @SerializedName("filefreeUploadSize") private val _filefreeUploadSize: Long?,
    @SerializedName("autoCcRecipients") private val _autoCcRecipients: List<String>?,
    @SerializedName("autoBccRecipients") private val _autoBccRecipients: List<String>?,
    @SerializedName("autoCompleteSize") private val _autoCompleteSize: Long?,
    @SerializedName("autoCompleteExcludeTypes") private val _autoCompleteExcludeTypes: List<String>?,
    @SerializedName("maxRecipientsCount") private val _maxRecipientsCount: Long?,
    @SerializedName("sendAs") private val _sendAs: MailSendAsDto?,
    @SerializedName("withdrawScope") private val _withdrawScope: String?,
    @SerializedName("secureMailConstraintsFlag") private val _secureMailFlag: String?,
    @SerializedName("isMaliciousEmailReportEnabled") private val _isMaliciousEmailReportEnabled: Boolean?,
    @SerializedName("initialLoadingMailbox") private val _initialLoadingMailBox: MailLoadingBoxDto?,
    @SerializedName("attachmentMaxUploadSize") private val _attachmentMaxUploadSize: Long?,
    @SerializedName("domains") private val _domains: List<String>?,
    @SerializedName("multiSendStatus") private val _multiSendStatus: String?,
    @SerializedName("filefreeServers") private val _filefreeServers: List<String>?,
    @SerializedName("sid") private val _serverSid: String?,
    @SerializedName("approvalFilter") private val _approvalFilter: MailApprovalFilterDto?,
    @SerializedName("downloadLimit") private val _downloadLimit: String?
) : MpSettingMailReadWrite {

    // Missing or non-positive sizes fall back to the given default.
    private fun sizeOrDefault(size: Long?, defaultSize: Long) =
        size?.takeIf { it > 0 } ?: defaultSize

    // For example, a filefreeUploadSize of 512 is kept, while null, 0 or -5 all give
    // FILEFREE_DEFAULT_SIZE (20).
    override val maxAttachmentSize: Long  get() {
        return sizeOrDefault(_filefreeUploadSize, FILEFREE_DEFAULT_SIZE)
    }

    override val recipientDomains: List<String>  get() {
        return _autoBccRecipients ?: emptyList()
    }

    override val blockedSenders: List<String>  get() {
        return _autoCcRecipients ?: emptyList()
    }

    override val allowedSenders: List<String>  get() {
        return _autoCompleteExcludeTypes ?: emptyList()
    }

    // Reads attachmentMaxUploadSize, and when it is missing or not positive the result is
    // ATTACH_DEFAULT_MAX_SIZE (2048).
    override val retentionPeriod: Long  get() {
        return sizeOrDefault(_attachmentMaxUploadSize, ATTACH_DEFAULT_MAX_SIZE)
    }

    override val aliases: List<String>  get() {
        return _domains ?: emptyList()
    }

    // A missing sid gives an empty string rather than null.
    override val senderName: String  get() {
        return _serverSid ?: ""
    }

    // Only null falls back to MAX_RECIPIENTS_DEFAULT_COUNT (100); unlike the size fields, 0 or a
    // negative count is returned as is.
    override val undoSendDelay: Long  get() {
        return _maxRecipientsCount ?: MAX_RECIPIENTS_DEFAULT_COUNT
    }

    override val isAutoReplyEnabled: Boolean  get() {
        return _isMaliciousEmailReportEnabled ?: false
    }

    override val folderIds: List<String>  get() {
        return _filefreeServers ?: emptyList()
    }

    // The raw string, possibly null, is handed to fromValue, so any fallback for unknown or
    // missing values is up to that method.
    override val secureMailConstraints: MpSecureMailConstraintsFlag  get() {
        return MpSecureMailConstraintsFlag.fromValue(_secureMailFlag)
    }

    // Falls back to the shared MailLoadingBoxDto.default object, so every instance without a
    // mailbox returns that same object.
    override val loadingBox: MailLoadingBox  get() {
        return _initialLoadingMailBox ?: MailLoadingBoxDto.default
    }

    override val multiSendStatus: MpMultiSendStatus  get() {
        return MpMultiSendStatus.fromValue(_multiSendStatus)
    }

    override val replyTo: String  get() {
        return _withdrawScope ?: WITHDRAW_SCOPE_DEFAULT
    }

    override val sendAs: MailSendAs  get() {
        return _sendAs ?: MailSendAsDto.empty
    }

    override val approvalFilter: MailApprovalFilter  get() {
        return _approvalFilter ?: MailApprovalFilterDto.getEmpty()
    }

    // True only when downloadLimit is exactly the string "0"; null or any other value, such as
    // "1", gives false.
    override val isSignatureEnabled: Boolean  get() {
        return _downloadLimit == RESTRICTED
    }

    companion object {
        private const val AUTO_COMPLETE_DEFAULT_SIZE = 20L
        const val MAX_RECIPIENTS_DEFAULT_COUNT = 100L
        private const val WITHDRAW_SCOPE_DEFAULT = "all"
        private val SECURE_MAIL_DEFAULT_CONSTRAINTS_FLAG = MpSecureMailConstraintsFlag.NONE

        const val RESTRICTED = "0"
        const val ATTACH_DEFAULT_MAX_SIZE = 2048L
        const val FILEFREE_DEFAULT_SIZE = 20L

        private val MULTI_SEND_DEFAULT_FLAG = MpMultiSendStatus.USER_IN_ACTIVATED
        val multiSendDefaultFlag get() = MULTI_SEND_DEFAULT_FLAG

        /**
         * Prebuilt instance holding the same defaults the getters fall back to. The enum defaults
         * are stored as their value strings, so secureMailConstraints and multiSendStatus parse
         * them back through fromValue.
         */
        private val NONE = MailReadWriteDto(
            FILEFREE_DEFAULT_SIZE,
            null,
            null,
            AUTO_COMPLETE_DEFAULT_SIZE,
            null,
            MAX_RECIPIENTS_DEFAULT_COUNT,
            MailSendAsDto.empty,
            WITHDRAW_SCOPE_DEFAULT,
            SECURE_MAIL_DEFAULT_CONSTRAINTS_FLAG.value,
            false,
            MailLoadingBoxDto.default,
            ATTACH_DEFAULT_MAX_SIZE,
            null,
            MULTI_SEND_DEFAULT_FLAG.value,
            null,
            null,
            MailApprovalFilterDto.getEmpty(),
            null
        )

        /**
         * Returns the same shared NONE instance on each call.
         */
        val none get() = NONE
    }
}
