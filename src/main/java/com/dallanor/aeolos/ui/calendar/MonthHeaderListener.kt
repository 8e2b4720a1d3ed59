package com.dallanor.aeolos.ui.calendar

/**
 * What the calendar view model asks of its screen: show or hide the month header above the
 * calendar, reload the events, and go back to today.
 */
interface MonthHeaderListener {
    fun expandedMonthHeader(isExpand: Boolean, isAnimate: Boolean = true)

    fun refreshEvents()

    fun scrollToToday()
}
