package com.dallanor.aeolos.ui.eas.rangePicker

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * What the range picker hands to its listeners.
 */
sealed class RangePickerEntity {

    /** One day, held at 00:00 local time. */
    class Day(date: Date) : RangePickerEntity() {
        private val day: Date = startOfDay(date)

        fun date(): Date = Date(day.time)

        /** The day as shown in the picker's start and end labels, e.g. "2026.12.16 (Wed)". */
        fun label(): String = SimpleDateFormat(LABEL_PATTERN, Locale.getDefault()).format(day)

        override fun equals(other: Any?): Boolean = other is Day && other.day == day

        override fun hashCode(): Int = day.hashCode()
    }

    companion object {
        private const val LABEL_PATTERN = "yyyy.MM.dd (EEE)"

        fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
            time = date
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }
}
