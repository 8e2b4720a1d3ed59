/*
 * Holds one mailbox as decoded by Gson. Every JSON field stays nullable, and the getters
 * substitute defaults: zero for counts, empty for names, and -1 for absent ids. mailboxLongId
 * resolves the id by checking the type against MpMailboxType before it falls back to the server's
 * string id. hasValidMailboxId reports whether that resolution gave anything other than -1.
 */
package com.dallanor.aeolos.data.v2.mail

import com.dallanor.aeolos.data.v2.DtoBase
import com.dallanor.aeolos.model.v2.mail.MpMailboxType

import com.google.gson.annotations.SerializedName

// 우편함
data class MailboxDto(
        @SerializedName("mailboxId") private var _mailboxId: String? = null,
        @SerializedName("type") private var _type: Int? = null,
        @SerializedName("displayName") private var _displayName: String? = null,
        @SerializedName("absoluteDisplayName") private var _absoluteDisplayName: String? = null,
        @SerializedName("messageCount") private var _messageCount: Long? = null,
        @SerializedName("unreadCount") private var _unreadCount: Long? = null,
        @SerializedName("approvalWaitCount") private var _approvalWaitCount: Long? = null,
        @SerializedName("orderNo") private var _orderNo: Int? = null,
        @SerializedName("parentId") private var _parentId: Long? = null
) : DtoBase {

    val type get() = _type ?: 0
    val displayName get() = _displayName ?: ""
    val orderNo get() = _orderNo ?: 0
    /**
     * -1 marks a missing parent, the same sentinel used for the mailbox id.
     */
    val parentId get() = _parentId ?: -1L
    val messageCount get() = _messageCount ?: 0L
    val unreadCount get() = _unreadCount ?: 0L
    val absoluteDisplayName get() = _absoluteDisplayName ?: ""
    val approvalWaitCount get() = _approvalWaitCount ?: 0L

    val hasValidMailboxId get() = mailboxLongId != -1L

    // Reserved mailbox types use their fixed id instead of the server-provided one
    val mailboxLongId
        get() = if (MpMailboxType.isDrawerHiddenValue(_type)) {
            MpMailboxType.fromValue(_type).reservedId
        } else {
            // A null id gives -1, while a non-numeric string makes toLong throw
            // NumberFormatException.
            _mailboxId?.toLong() ?: -1L
        }
}
