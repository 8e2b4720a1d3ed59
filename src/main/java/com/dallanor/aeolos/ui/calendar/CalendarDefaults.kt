package com.dallanor.aeolos.ui.calendar

import app.calendar6.CalendarDay
import org.joda.time.DateTime

/**
 * Fixed ranges the calendar screens share: the years the pickers offer, the block of months the
 * agenda loads at once, and the parameters of an event search.
 */
object CalendarDefaults {

    /** Years offered by the date pickers. */
    @JvmField
    val defaultRange: IntRange = 1900..2100

    /** Number of months the agenda adds per load. */
    const val MONTHS_PER_LOAD = 3

    fun getDefaultRange(): IntRange = defaultRange

    /**
     * Start (epoch millis, first day of the month at midnight) of each of the MONTHS_PER_LOAD
     * months beginning with the month of [day].
     */
    fun defaultRange(day: CalendarDay): List<Long> {
        val first = day.dateTime.withDayOfMonth(1).withTimeAtStartOfDay()
        return (0 until MONTHS_PER_LOAD).map { first.plusMonths(it).millis }
    }

    /**
     * An event search: the text to look for and an optional date range; a missing bound leaves
     * that side open.
     */
    data class SearchParams(
        val keyword: String? = null,
        val startDate: DateTime? = null,
        val endDate: DateTime? = null,
    )
}
