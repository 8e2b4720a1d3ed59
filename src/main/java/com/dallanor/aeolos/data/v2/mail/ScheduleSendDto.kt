/*
 * Builds the type/value pair that tells the server when to send a message. It is either a zero
 * duration, meaning send immediately, or a fixed time formatted by DateParser in the ZULU zone.
 */
package com.dallanor.aeolos.data.v2.mail

import app.calendar.sync2.DateParser
import com.google.gson.annotations.SerializedName

data class ScheduleSendDto(
    @SerializedName("type")
    private val _type: String?,
    @SerializedName("value")
    private val _value: String?
) {

    companion object {
        private const val TYPE_DATE_TIME = "dateTime"
        private const val TYPE_UNIT = "duration"
        private val NOW = ScheduleSendDto(TYPE_UNIT, "0")

        fun now(): ScheduleSendDto = NOW

        fun ofDateTime(value: Long): ScheduleSendDto = ScheduleSendDto(
            TYPE_DATE_TIME, DateParser.format(value, DateParser.Zone.ZULU)
        )
    }
}
