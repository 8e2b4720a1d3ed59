/*
 * Maps one read-receipt recipient from a Gson-parsed JSON object to an MpReadReceiptRecipient. The
 * raw nullable fields stay private, and the public getters replace missing values with defaults.
 * toModel reads those getters plus the raw status strings to build the model.
 */
package com.dallanor.aeolos.data.v2.mail

import app.calendar.sync2.DateParser
import com.google.gson.annotations.SerializedName
import app.util.DateFormatter
import com.dallanor.aeolos.model.MpReadReceiptRecipient
import org.joda.time.DateTime

data class ReadReceiptRecipientDto(
    @SerializedName("displayName")
    private var _displayName: String? = null,
    @SerializedName("emailAddress")
    private var _emailAddress: String? = null,
    @SerializedName("readDateTime")
    private var _readDateTime: String? = null,
    @SerializedName("withdrawStatus")
    private var _withdrawStatus: String? = null,
    @SerializedName("scheduleSendCancelStatus")
    private var _scheduleSendCancelStatus: String? = null,
) {
    val displayName: String
        get() = _displayName ?: ""

    val emailAddress: String
        get() = _emailAddress ?: ""

    /**
     * Falls back to DateFormatter.defaultDateTime() whenever DateParser.parse returns null, so
     * callers should check hasReadDateTime() before relying on this value.
     */
    val readDateTime: DateTime
        get() = DateParser.parse(_readDateTime) ?: DateFormatter.defaultDateTime()
    // A read time of "0" counts as not read
    fun hasReadDateTime(): Boolean = _readDateTime !== null && _readDateTime != "0"

    companion object {
        /**
         * Read status and read time come from separate members, so an unread recipient still
         * carries the fallback date.
         */
        fun toModel(dto: ReadReceiptRecipientDto): MpReadReceiptRecipient {
            return MpReadReceiptRecipient(
                dto.displayName,
                dto.emailAddress,
                dto.hasReadDateTime(),
                dto.readDateTime,
                MpReadReceiptRecipient.WithdrawStatus.fromString(dto._withdrawStatus),
                MpReadReceiptRecipient.ScheduleSendCancelStatus.fromString(
                    dto._scheduleSendCancelStatus
                )
            )
        }
    }
}
