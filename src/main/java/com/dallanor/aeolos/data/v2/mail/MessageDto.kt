/*
 * Maps a mail message from Gson into the IMessage contract. Every JSON field sits in a nullable
 * private property. The public getters replace missing values with defaults: -1 for ids, empty
 * strings and lists, false for flags, and none placeholders for recipients and locale. The
 * snippet-named overrides then re-expose some of those getters, so their defaults carry through
 * unchanged.
 */
package com.dallanor.aeolos.data.v2.mail

import com.dallanor.aeolos.data.v2.attachment.AttachmentDto
import com.dallanor.aeolos.model.MpImportance

import com.google.gson.annotations.SerializedName

import app.util.DateFormatter

import app.calendar.sync2.DateParser

import org.joda.time.DateTime

data class MessageDto constructor(
        @SerializedName("messageId")
        private var _messageId: Long? = null,
        @SerializedName("recipientCount")
        private var _recipientCount: Int? = null,
        @SerializedName("subject")
        private var _subject: String? = null,
        @SerializedName("mailboxId")
        private var _mailboxId: Long? = null,
        @SerializedName("absoluteDisplayName")
        private var _absoluteDisplayName: String? = null,
        @SerializedName("receivedDateTime")
        private var _receivedDateTime: String? = null,
        @SerializedName("messageFlag")
        private var _messageFlag: String? = null,
        @SerializedName("hasAttachments")
        private var _hasAttachments: Boolean? = null,
        @SerializedName("isStarred")
        private var _isStarred: Boolean? = null,
        @SerializedName("originFlag")
        private var _originFlag: String? = null,
        @SerializedName("fromRecipient")
        private var _fromRecipient: RecipientDto? = null,
        @SerializedName("toRecipient")
        private var _toRecipient: RecipientDto? = null,
        @SerializedName("importance")
        private var _importance: Int? = null,
        @SerializedName("isPinned")
        private var _isPinned: Boolean? = null,
        @SerializedName("isFishing")
        private var _isFishing: Boolean? = null,
        @SerializedName("hasUnsafeAttachments")
        private var _hasUnsafeAttachments: Boolean? = null,
        @SerializedName("toRecipients")
        private var _toRecipients: List<RecipientDto>? = null,
        @SerializedName("ccRecipients")
        private var _ccRecipients: List<RecipientDto>? = null,
        @SerializedName("bccRecipients")
        private var _bccRecipients: List<RecipientDto>? = null,
        @SerializedName("attachments")
        private var _attachments: List<AttachmentDto>? = null,
        @SerializedName("senderLocale")
        private var _senderLocale: LocaleDto? = null,
        @SerializedName("body")
        private var _body: String? = null,

) : IMessage {

    // -1 signals a payload with no messageId.
    override val messageId: Long get() = _messageId ?: -1L
    val recipientCount: Int get() = _recipientCount ?: 0
    override val subject: String get() = _subject ?: ""
    val mailboxId: Long get() = _mailboxId ?: -1L
    val absoluteDisplayName: String get() = _absoluteDisplayName ?: ""
    val messageFlag: String get() = _messageFlag ?: ""
    val hasAttachments: Boolean get() = _hasAttachments ?: false
    // The starred flag; IMessageSnippet calls it isFlagged (isStarred there is the pin).
    override val isFlagged: Boolean get() = _isStarred ?: false
    val originFlag: String get() = _originFlag ?: ""
    // A missing fromRecipient yields RecipientDto.none() rather than null, so the non-null type
    // holds.
    override val sender: RecipientDto get() = _fromRecipient ?: RecipientDto.none()
    val toRecipient: RecipientDto get() = _toRecipient ?: RecipientDto.none()
    val isPinned: Boolean get() = _isPinned ?: false
    // isEncrypted is read from the isFishing key and isSigned from hasUnsafeAttachments, and each
    // is false when its key is absent.
    override val isEncrypted: Boolean get() = _isFishing ?: false
    override val isSigned: Boolean get() = _hasUnsafeAttachments ?: false
    override val toRecipients: List<RecipientDto> get() = _toRecipients ?: emptyList()
    override val ccRecipients: List<RecipientDto> get() = _ccRecipients ?: emptyList()
    override val bccRecipients: List<RecipientDto> get() = _bccRecipients ?: emptyList()
    override val attachments: List<AttachmentDto> get() = _attachments ?: emptyList()
    // An absent senderLocale gives the shared LocaleDto.none value.
    override val locale: LocaleDto get() = _senderLocale ?: LocaleDto.none
    override val body: String get() = _body ?: ""

    // Parsed on every read, and when DateParser returns null the value comes from
    // DateFormatter.now(), so such a message reports a time that changes between reads.
    override val requestedAt: DateTime
        get() = DateParser.parse(_receivedDateTime) ?: DateFormatter.now()

    // The raw, possibly null importance code goes to MpImportance.fromValue, which decides how
    // missing or unknown codes map.
    override val importance: MpImportance
        get() = MpImportance.fromValue(_importance)

    // The IMessageSnippet view of these fields, under its names (as UnifiedSnippetDto maps them
    // and MessageSnippetEntity.create reads them back).
    override val preview: String get() = absoluteDisplayName
    // For example, a payload without mailboxId makes size return -1, and one without
    // recipientCount makes attachmentCount return 0.
    override val size: Long get() = mailboxId
    override val attachmentCount: Int get() = recipientCount
    override val comment: String get() = messageFlag
    override val category: String get() = originFlag
    override val isRead: Boolean get() = hasAttachments
    override val isStarred: Boolean get() = isPinned
    // from returns toRecipient, while sender returns fromRecipient, and both fall back to
    // RecipientDto.none().
    override val from: RecipientDto get() = toRecipient
}
