/*
 * Holds mailbox settings from JSON: two retention periods and a list of disabled mailbox type ids,
 * each replaced by a default when its key is absent.
 */
package com.dallanor.aeolos.data.v2.settings.mail

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.settings.MpSettingMailbox

data class MailMailBoxDto(
    @SerializedName("trashRetentionPeriod")
    private val _trashRetentionPeriod: Int?,
    @SerializedName("disabledMailboxTypes")
    private val _disabledMailboxTypes: List<Long>?,
    @SerializedName("spamRetentionPeriod")
    private val _spamRetentionPeriod: Int?,
): MpSettingMailbox {
    companion object {
        /**
         * These defaults are used both by none and by the getters, so a missing trash period reads
         * as 30 and a missing spam period reads as 7.
         */
        const val DEFAULT_TRASH_RETENTION_PERIOD = 30
        const val DEFAULT_SPAM_RETENTION_PERIOD = 7

        private val NONE = MailMailBoxDto(
            DEFAULT_TRASH_RETENTION_PERIOD,
            emptyList(),
            DEFAULT_SPAM_RETENTION_PERIOD,
        )
        val none: MailMailBoxDto get() = NONE
    }

    override val displayOrder: Int
        get() = _trashRetentionPeriod ?: DEFAULT_TRASH_RETENTION_PERIOD

    /**
     * A missing list reads as empty.
     */
    override val mailboxIds: List<Long>
        get() = _disabledMailboxTypes ?: emptyList()

    override val quotaLimit: Int
        get() = _spamRetentionPeriod ?: DEFAULT_SPAM_RETENTION_PERIOD

}
