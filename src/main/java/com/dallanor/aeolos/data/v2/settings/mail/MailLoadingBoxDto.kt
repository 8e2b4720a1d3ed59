/*
 * Describes which mailbox to load, parsed from the JSON keys type and mailboxId.
 */
package com.dallanor.aeolos.data.v2.settings.mail

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.settings.MailLoadingBox

data class MailLoadingBoxDto(
    @SerializedName("type")
    private val _type: Int?,
    @SerializedName("mailboxId")
    private val _mailboxId: Long?
) : MailLoadingBox {
    companion object {
        /**
         * The default points at the inbox through its type value and its reserved id.
         */
        private val DEFAULT = MailLoadingBoxDto(
            MpMailboxType.INBOX.value,
            MpMailboxType.INBOX.reservedId,
        )

        val default: MailLoadingBoxDto get() = DEFAULT
    }

    /**
     * Falls back to the inbox type value when type is absent, while boxId has no fallback and
     * stays null.
     */
    override val loadLimit: Int
        get() = _type ?: MpMailboxType.INBOX.value

    override val boxId: Long?
        get() = _mailboxId
}
