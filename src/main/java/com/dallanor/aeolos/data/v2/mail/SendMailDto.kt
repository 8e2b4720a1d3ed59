/*
 * Carries the request body for sending a mail: the sender, three recipient lists, subject and
 * body, plus attachment, scheduling, secure-key, multi-send and approval options. Every property
 * is nullable and defaults to null, so a caller sets only what a given send needs. Gson maps each
 * property to the JSON key in its @SerializedName, and with Gson's default settings null
 * properties are left out of the output. equals, hashCode and toString all walk the same seventeen
 * properties in declaration order, so a property added to the constructor has to be added to all
 * three.
 */
package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName

// 메일 보내기(send) 를 위한 DTO.
class SendMailDto(
    @SerializedName("sender")
    var sender: RecipientDto? = null,

    @SerializedName("toRecipients")
    var toRecipients: List<@JvmSuppressWildcards RecipientDto>? = null,

    @SerializedName("ccRecipients")
    var ccRecipients: List<@JvmSuppressWildcards RecipientDto>? = null,

    @SerializedName("bccRecipients")
    var bccRecipients: List<@JvmSuppressWildcards RecipientDto>? = null,

    @SerializedName("subject")
    var subject: String? = null,

    @SerializedName("body")
    var body: String? = null,

    @SerializedName("transferMode")
    var transferMode: String? = null,

    @SerializedName("serverFileKey")
    var serverFileKey: String? = null,

    @SerializedName("isAttachmentChanged")
    var isAttachmentChanged: Boolean? = null,

    @SerializedName("referredMessageId")
    var referredMessageId: Long? = null,

    @SerializedName("scheduleSend")
    var scheduleSend: ScheduleSendDto? = null,

    @SerializedName("secureKey")
    var secureKey: String? = null,

    @SerializedName("isSaveSecureKey")
    var isSaveSecureKey: Boolean? = null,

    @SerializedName("referredAttachmentIds")
    var referredAttachmentIds: List<Long>? = null,

    // filefree 를 사용할 때 정보 보관용(optional)
    @SerializedName("filefreeAttachments")
    var filefreeAttachments: List<@JvmSuppressWildcards FilefreeAttachmentDto>? = null,

    // 여러명에게 따로 발송
    @SerializedName("isMultiSend")
    var isMultiSend: Boolean? = null,

    @SerializedName("approvalUserId")
    var approvalUserId: String? = null
) {
    // equals, hashCode, toString 을 직접 작성함.
    override fun equals(other: Any?): Boolean {
        // Comparing an instance with itself returns at once; Kotlin classes are final by default,
        // so the is-check below admits only SendMailDto instances and also rejects null.
        if (this === other) return true
        if (other !is SendMailDto) return false
        // Each property is compared with ==, which is null-safe: two nulls match, while a null and
        // a value don't. Lists compare element by element and in order, so the same recipients
        // listed in another order make two DTOs unequal. Nested DTOs rely on their own equals.
        if (sender != other.sender) return false
        if (toRecipients != other.toRecipients) return false
        if (ccRecipients != other.ccRecipients) return false
        if (bccRecipients != other.bccRecipients) return false
        if (subject != other.subject) return false
        if (body != other.body) return false
        if (transferMode != other.transferMode) return false
        if (serverFileKey != other.serverFileKey) return false
        if (isAttachmentChanged != other.isAttachmentChanged) return false
        if (referredMessageId != other.referredMessageId) return false
        if (scheduleSend != other.scheduleSend) return false
        if (secureKey != other.secureKey) return false
        if (isSaveSecureKey != other.isSaveSecureKey) return false
        if (referredAttachmentIds != other.referredAttachmentIds) return false
        if (filefreeAttachments != other.filefreeAttachments) return false
        if (isMultiSend != other.isMultiSend) return false
        if (approvalUserId != other.approvalUserId) return false
        return true
    }

    /**
     * Folds the properties in the same order as equals, using the usual 31 multiplier, and a null
     * property adds 0, so an instance with every property null hashes to 0. Int overflow wraps
     * silently. Because every property is a var, changing one after the instance is stored in a
     * hash set or used as a map key changes this value, and the entry can no longer be found by
     * lookup.
     */
    override fun hashCode(): Int {
        var result = sender?.hashCode() ?: 0
        result = 31 * result + (toRecipients?.hashCode() ?: 0)
        result = 31 * result + (ccRecipients?.hashCode() ?: 0)
        result = 31 * result + (bccRecipients?.hashCode() ?: 0)
        result = 31 * result + (subject?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (transferMode?.hashCode() ?: 0)
        result = 31 * result + (serverFileKey?.hashCode() ?: 0)
        result = 31 * result + (isAttachmentChanged?.hashCode() ?: 0)
        result = 31 * result + (referredMessageId?.hashCode() ?: 0)
        result = 31 * result + (scheduleSend?.hashCode() ?: 0)
        result = 31 * result + (secureKey?.hashCode() ?: 0)
        result = 31 * result + (isSaveSecureKey?.hashCode() ?: 0)
        result = 31 * result + (referredAttachmentIds?.hashCode() ?: 0)
        result = 31 * result + (filefreeAttachments?.hashCode() ?: 0)
        result = 31 * result + (isMultiSend?.hashCode() ?: 0)
        result = 31 * result + (approvalUserId?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property by name in declaration order. Nulls appear as the text null, and
     * nested DTOs and lists use their own toString.
     */
    override fun toString(): String {
        return "SendMailDto(sender=$sender, toRecipients=$toRecipients, ccRecipients=$ccRecipients, bccRecipients=$bccRecipients, subject=$subject, body=$body, transferMode=$transferMode, serverFileKey=$serverFileKey, isAttachmentChanged=$isAttachmentChanged, referredMessageId=$referredMessageId, scheduleSend=$scheduleSend, secureKey=$secureKey, isSaveSecureKey=$isSaveSecureKey, referredAttachmentIds=$referredAttachmentIds, filefreeAttachments=$filefreeAttachments, isMultiSend=$isMultiSend, approvalUserId=$approvalUserId)"
    }
}
