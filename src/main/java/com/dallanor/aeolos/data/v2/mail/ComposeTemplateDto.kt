/*
 * Holds a compose template read by Gson: subject, body, three recipient lists and attachments,
 * each in a private nullable var. Public getters replace each missing value with a default, while
 * equals, hashCode and toString work on the raw fields instead.
 */
package com.dallanor.aeolos.data.v2.mail

import com.dallanor.aeolos.data.v2.attachment.AttachmentDto
import com.dallanor.aeolos.model.MpTransferMode
import com.google.gson.annotations.SerializedName

class ComposeTemplateDto {
    @SerializedName("messageId")
    private var _messageId: Long? = null
    @SerializedName("templateType")
    private var _templateType: String? = null
    @SerializedName("subject")
    private var _subject: String? = null
    @SerializedName("toRecipients")
    private var _toRecipients: List<RecipientDto>? = null
    @SerializedName("ccRecipients")
    private var _ccRecipients: List<RecipientDto>? = null
    @SerializedName("bccRecipients")
    private var _bccRecipients: List<RecipientDto>? = null
    @SerializedName("attachments")
    private var _attachments: List<AttachmentDto>? = null
    @SerializedName("body")
    private var _body: String? = null

    /**
     * An absent messageId reads as -1L.
     */
    val messageId: Long get() = _messageId ?: -1L
    /**
     * Without "templateType" the value is the command string of MpTransferMode.SEND_REPLY.
     */
    val templateType: String get() = _templateType ?: MpTransferMode.SEND_REPLY.cmd
    val subject: String get() = _subject ?: ""
    /**
     * Each recipient list falls back to its own empty list, so an absent "ccRecipients" has no
     * effect on the to or bcc lists.
     */
    val toRecipients: List<RecipientDto> get() = _toRecipients ?: emptyList()
    val ccRecipients: List<RecipientDto> get() = _ccRecipients ?: emptyList()
    val bccRecipients: List<RecipientDto> get() = _bccRecipients ?: emptyList()
    val attachments: List<AttachmentDto> get() = _attachments ?: emptyList()
    val body: String get() = _body ?: ""

    /**
     * Fields are compared in declaration order on their raw values, so a null list and an empty
     * list make two templates unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComposeTemplateDto) return false
        if (_messageId != other._messageId) return false
        if (_templateType != other._templateType) return false
        if (_subject != other._subject) return false
        if (_toRecipients != other._toRecipients) return false
        if (_ccRecipients != other._ccRecipients) return false
        if (_bccRecipients != other._bccRecipients) return false
        if (_attachments != other._attachments) return false
        if (_body != other._body) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with null counted as 0; a
        // template holding only messageId 5 gives 5 multiplied by 31 seven times, wrapping on Int
        // overflow.
        var result = _messageId?.hashCode() ?: 0
        result = result * 31 + (_templateType?.hashCode() ?: 0)
        result = result * 31 + (_subject?.hashCode() ?: 0)
        result = result * 31 + (_toRecipients?.hashCode() ?: 0)
        result = result * 31 + (_ccRecipients?.hashCode() ?: 0)
        result = result * 31 + (_bccRecipients?.hashCode() ?: 0)
        result = result * 31 + (_attachments?.hashCode() ?: 0)
        result = result * 31 + (_body?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints the raw fields, so nulls show as "null" rather than as the getter defaults.
        return "ComposeTemplateDto(_messageId=$_messageId, _templateType=$_templateType, _subject=$_subject, " +
            "_toRecipients=$_toRecipients, _ccRecipients=$_ccRecipients, _bccRecipients=$_bccRecipients, " +
            "_attachments=$_attachments, _body=$_body)"
    }
}
