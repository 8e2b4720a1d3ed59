/*
 * Base for schedule layouts spanning `length` days: it holds the shown DateRange and its start
 * DateTime, and leaves building and drawing to subclass hooks. setStart stores the range, then
 * calls refresh, bindEvents and layoutRange in that order; setEvents repeats only the last two.
 * setListener stores the listener and then lets the subclass forward it. computeOverlaps reports,
 * across the shown days, whether any event falls in the span before the first shown time or after
 * the last.
 */
package com.dallanor.aeolos.ui.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.calendar6.CalendarDay
import app.calendar6.CalendarHelper
import app.calendar6.DateRange
import app.calendar5.EventData
import org.joda.time.DateTime
import util.dpToPx

abstract class ScheduleView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    val length: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    interface ScheduleEventListener {
        fun onEventSelected(event: EventData)

        fun onAddEvent(addEvent: AddEventSelector.TimeSlot?): Boolean

        fun onEventChanged(event: EventData)

        fun onZoomChanged(zoom: Float)

        fun onDateSelected(day: CalendarDay)
    }

    protected val hoursViewWidth = 40.dpToPx()
    protected val endViewWidth = 12.dpToPx()
    protected var range: DateRange = CalendarDay().rangeOfLength(length)
    protected var dateTime: DateTime = range.start.dateTime
        private set

    var eventListener: ScheduleEventListener? = null
        private set

    protected abstract fun updateListener()

    /**
     * The field is set before updateListener so the subclass reads the new listener.
     */
    fun setListener(eventListener: ScheduleEventListener) {
        this.eventListener = eventListener
        updateListener()
    }

    protected abstract fun changeScheduleTime(
        startTime: Int? = null,
        endTime: Int? = null
    )

    fun setStart(
        range: DateRange,
        events: List<EventData> = listOf()
    ) {
        // range and dateTime are replaced before refresh so the subclass rebuilds against the new
        // start.
        this.range = range
        this.dateTime = range.start.dateTime
        refresh()
        bindEvents(events)
        layoutRange(range, events)
    }

    protected abstract fun layoutRange(
        range: DateRange,
        events: List<EventData>
    )

    abstract fun refresh()

    protected abstract fun bindEvents(events: List<EventData>)

    // True if any event overlaps any of the given periods
    private fun overlapsAny(
        periods: List<Pair<Long, Long>>,
        events: List<EventData>
    ): Boolean {
        // All periods in a list share one length, so checking the first is enough: a zero-length
        // span, for example a morning span of 0 minutes, never counts as an overlap.
        if (periods[0].first == periods[0].second || events.isEmpty()) {
            return false
        }

        for (e in events) {
            for (p in periods) {
                // True when the event crosses either edge of the period or lies inside it. An
                // event ending exactly at p.first, or starting exactly at p.second, does not
                // count.
                if ((e.begin < p.first && e.end > p.first) ||
                    (e.begin < p.first && e.end > p.second) ||
                    (e.begin < p.second && e.end > p.second) ||
                    (e.begin >= p.first && e.end <= p.second)
                ) {
                    return true
                }
            }
        }
        return false
    }

    protected fun computeOverlaps(events: List<EventData>): Pair<Boolean, Boolean> {
        val tFormatter = CalendarHelper.formatter

        // Both are used as minute counts, turned into milliseconds by multiplying by 60 * 1000.
        val morningHours = tFormatter.maxAlarmCount
        val afternoonHours = tFormatter.dayCount

        val periodsMorning = mutableListOf<Pair<Long, Long>>()
        // One period per shown day, running from the day's millis through the first morningHours
        // minutes.
        range.forEach {
            periodsMorning.add(
                Pair(
                    it.millis,
                    it.millis + morningHours * 60 * 1000L
                )
            )
        }

        val periodsAfternoon = mutableListOf<Pair<Long, Long>>()
        range.forEach {
            periodsAfternoon.add(
                Pair(
                    it.millis - (24 * 60 - afternoonHours) * 60 * 1000L + 1440 * 60 * 1000L,
                    it.millis + 1440 * 60 * 1000L
                )
            )
        }

        // First is the morning result, second the afternoon result.
        return Pair(
            overlapsAny(periodsMorning, events),
            overlapsAny(periodsAfternoon, events)
        )
    }

    /** Shows [events]: all-day ones in the all-day strip, timed ones on the hour grid. */
    open fun setEvents(events: List<EventData>) {
        // Binding comes before layout, the same order setStart uses.
        bindEvents(events)
        layoutRange(range, events)
    }

    /** Shows or hides the toggles for events outside the shown time range. */
    protected open fun updateSectionVisibility(events: List<EventData>) {}

    companion object {
        /** All-day events go to the all-day strip instead of the hour grid. */
        fun isAllDayEvent(event: EventData): Boolean = event.isAllDay

        /**
         * Returns true only for all-day events, the same test as isAllDayEvent.
         */
        fun isEventVisible(event: EventData): Boolean {
            return event.isAllDay
        }

        /**
         * Drawn as one line (the title only): all-day events and timed events of 30 minutes or
         * less, whose box is too low for a title and a subtitle.
         */
        fun isSingleLine(event: EventData): Boolean {
            // Example: 10:00 to 10:30 spans 1,800,000 ms, which equals the limit, so the event is
            // drawn as a single line.
            return event.isAllDay || event.end - event.begin <= 30 * 60 * 1000L
        }
    }
}
