package com.dallanor.aeolos.ui.calendar.view

import org.joda.time.DateTime

/**
 * The time slot a new event gets when the user picks an empty place of a day column: the hour
 * that contains the picked time.
 */
object AddEventSelector {

    /** Start and end of a new event, in epoch milliseconds. */
    data class TimeSlot(val start: Long, val end: Long)

    fun slotAt(timeMillis: Long): TimeSlot {
        val start = DateTime(timeMillis).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
        return TimeSlot(start.millis, start.plusHours(1).millis)
    }
}
