package com.dallanor.aeolos.ui.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.calendar5.EventData
import app.calendar6.DateRange
import com.dallanor.aeolos2.R

/**
 * Seven-day schedule: the all-day strip over the week, then the hours column and one timed-event
 * column per day, scrolling together. The 7 passed to ScheduleView is the day count.
 */
class WeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ScheduleView(context, attrs, defStyle, 7) {

    private val allDayView: AllDayEventsView
    private val allDayContainer: AllDayContainer
    private val hoursView: HoursView
    private val dayColumns: List<DayEventsView>
    val scrollView: MpScrollView

    init {
        orientation = LinearLayout.VERTICAL
        setWillNotDraw(false)

        allDayView = AllDayEventsView(context, range = range)
        allDayContainer = AllDayContainer(context).also { container ->
            container.setVisible = allDayView.setVisible
            container.addView(allDayView, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        addView(allDayContainer, LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val dividerView = View(context).apply { setBackgroundResource(R.drawable.divider) }
        addView(dividerView, LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, dividerView.background.intrinsicHeight))

        val main = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            clipChildren = false
        }
        hoursView = HoursView(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.cool_gray_200))
        }
        main.addView(hoursView, LayoutParams(hoursViewWidth, ViewGroup.LayoutParams.MATCH_PARENT))
        dayColumns = (0 until length).map { index ->
            DayEventsView(context, start = range.start.plusDays(index)).also { column ->
                main.addView(column, LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            }
        }
        dayColumns.first().setUpdateHourView { hoursView.requestLayout() }
        main.addView(View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.cool_gray_200))
        }, LayoutParams(endViewWidth, ViewGroup.LayoutParams.MATCH_PARENT))

        scrollView = MpScrollView(context).apply {
            isNestedScrollingEnabled = false
            addView(main, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    private fun updateAllDayMode() {
        allDayContainer.setMode(
            if (allDayView.rows <= AllDayContainer.MAX_FIXED_ROWS) AllDayContainer.Mode.FIXED
            else AllDayContainer.Mode.COLLAPSED
        )
    }

    override fun changeScheduleTime(startTime: Int?, endTime: Int?) {
        dayColumns.forEach { it.setTimeRange(startTime, endTime) }
        hoursView.setTimeRange(startTime, endTime)
    }

    override fun bindEvents(events: List<EventData>) {
        require(events.all { it.end >= range.start.millis && it.begin < range.endExclusive.millis }) {
            "event starts must all be inside the set start"
        }
    }

    override fun refresh() {
        dayColumns.forEach { it.refresh() }
    }

    override fun updateListener() {
        allDayView.setListener(eventListener)
        dayColumns.forEach { it.setListener(eventListener) }
    }

    override fun layoutRange(range: DateRange, events: List<EventData>) {
        allDayView.layoutRange(range, events.filter { isAllDayEvent(it) })
        updateAllDayMode()
        val timed = events.filter { !isAllDayEvent(it) }
        dayColumns.forEachIndexed { index, column ->
            val day = range.start.plusDays(index)
            // Each column gets the events that touch its day; an event over midnight shows in both
            column.layoutDay(day, timed.filter { it.effectiveEnd > day.millis && it.effectiveBegin < day.nextDay.millis })
        }
    }
}
