/*
 * Shows one day of the schedule: an all-day strip above a divider, then a scrolling area. That
 * area holds an hour column, the timed-event column and a right spacer, framed by two toggle
 * buttons that start hidden. The views are built once in init; layoutRange and setEvents split
 * incoming events into all-day and timed lists and hand each list to its own child view.
 * updateSectionVisibility shows a toggle when computeOverlaps returns true for that side. Clicking
 * it widens the shown time range, which changeScheduleTime passes to both the event and hour
 * columns so they stay aligned.
 */
package com.dallanor.aeolos.ui.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.calendar6.DateRange
import com.dallanor.aeolos2.R
import app.calendar5.EventData
import util.setVisible

class DayView
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ScheduleView(context, attrs, defStyle, 1) {

    private val allDayView: AllDayEventsView
    private val allDayContainer: AllDayContainer
    private val hoursView: HoursView
    private val eventsView: DayEventsView
    val scrollView: MpScrollView
    private val contentLayout: LinearLayout

    private val topToggleButton: MoreEventView
    private val bottomToggleButton: MoreEventView

    init {
        orientation = LinearLayout.VERTICAL
        // Lets this group's own onDraw run, which a ViewGroup otherwise skips.
        setWillNotDraw(false)
        val container = AllDayContainer(context)
        allDayView = AllDayEventsView(
                context, defStyleAttr = R.attr.allDayEventsViewForDayStyle, range = range
        )
        container.setVisible = allDayView.setVisible
        container.addView(allDayView, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))
        allDayContainer = container
        addView(allDayContainer, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        val dividerView = View(context).apply {
            setBackgroundResource(R.drawable.divider)
        }
        // The divider is as tall as its drawable's intrinsic height.
        addView(dividerView, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dividerView.background.intrinsicHeight))
        val main = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            // Lets event blocks draw past the column bounds instead of being cut off.
            clipChildren = false
        }
        hoursView = HoursView(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.cool_gray_200))
        }
        main.addView(hoursView, LayoutParams(hoursViewWidth, ViewGroup.LayoutParams.MATCH_PARENT))
        val group = LinearLayout(context).apply {
            clipChildren = false
        }
        // Whenever the event column asks, the hour column lays out again so the hour labels follow
        // it.
        eventsView = DayEventsView(
                context,
                defStyleAttr = R.attr.dayEventsViewForDayStyle,
                defStyleRes = R.style.Calendar_DayEventsViewStyle_ForDay,
                start = range.start
        ).also { view ->
            view.setUpdateHourView { hoursView.requestLayout() }
        }
        group.addView(eventsView, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        // Zero width with weight 1 gives the event column all the width left after the hour column
        // and the spacer.
        main.addView(group, LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f))

        val endView = View(context).apply {
            layoutParams = LayoutParams(endViewWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(ContextCompat.getColor(context, R.color.cool_gray_200))
        }
        main.addView(endView)

        contentLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        // Starts hidden; a click shows earlier hours by moving the start to minute 0.
        topToggleButton = MoreEventView(context).also {
            setVisible(it, false)
            it.setOnClickListener(::onExpandClick)
        }
        contentLayout.addView(topToggleButton, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        contentLayout.addView(main, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        // Starts hidden; a click removes it from the layout and moves the end to minute 1440.
        bottomToggleButton = MoreEventView(context).also {
            setVisible(it, false)
            it.setOnClickListener(::onRemoveClick)
        }
        contentLayout.addView(bottomToggleButton, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        scrollView = MpScrollView(context).apply {
            isNestedScrollingEnabled = false
            addView(contentLayout, LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        // Zero height with weight 1 makes the scroll area fill the height left by the all-day
        // section and the divider.
        addView(scrollView, LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1f))
    }

    private fun onRemoveClick(v: View) {
        setVisible(v, false)
        contentLayout.removeView(v)
        // 1440분 = 24시간
        changeScheduleTime(end = 1440)
    }

    private fun onExpandClick(v: View) {
        setVisible(v, false)
        changeScheduleTime(start = 0)
    }

    private fun updateAllDayMode() {
        // Up to three all-day rows stay fixed; four or more collapse the container.
        if (allDayView.rows <= 3) {
            allDayContainer.setMode(AllDayContainer.Mode.FIXED)
        } else {
            allDayContainer.setMode(AllDayContainer.Mode.COLLAPSED)
        }
    }

    override fun changeScheduleTime(
        start: Int?,
        end: Int?,
    ) {
        // Both columns get the same start and end, so event positions and hour labels line up; a
        // null argument is passed on unchanged.
        eventsView.setTimeRange(start, end)
        hoursView.setTimeRange(start, end)
    }

    override fun bindEvents(events: List<EventData>) {
        // An event counts as inside when it ends at or after the range start and begins before the
        // exclusive end, so an event ending exactly at the start passes.
        val allInside = events.all {
            it.end >= range.start.millis && it.begin < range.endExclusive.millis
        }
        // Any event outside the range throws IllegalArgumentException; this method only checks and
        // binds nothing itself.
        require(allInside) {
            "event starts must all be inside the set start"
        }
    }

    override fun refresh() {
        eventsView.refresh()
    }

    override fun updateListener() {
        allDayView.setListener(eventListener)
        eventsView.setListener(eventListener)
    }

    override fun layoutRange(range: DateRange, events: List<EventData>) {
        allDayView.layoutRange(range, events.filter { ScheduleView.isAllDayEvent(it) })
        // Checked after the all-day view receives its events, so the mode follows the new rows.
        updateAllDayMode()
        eventsView.layoutDay(range.start, events.filter { !ScheduleView.isAllDayEvent(it) })
    }

    override fun setEvents(events: List<EventData>) {
        allDayView.setEvents(events.filter { ScheduleView.isAllDayEvent(it) })
        updateAllDayMode()
        eventsView.setEvents(events.filter { !ScheduleView.isAllDayEvent(it) })
        // Only timed events decide the toggles, since all-day events sit outside the hourly grid.
        updateSectionVisibility(events.filter { !ScheduleView.isAllDayEvent(it) })
    }

    override fun updateSectionVisibility(events: List<EventData>) {
        val (top, bottom) = computeOverlaps(events)
        setVisible(topToggleButton, top)
        setVisible(bottomToggleButton, bottom)
    }
}
