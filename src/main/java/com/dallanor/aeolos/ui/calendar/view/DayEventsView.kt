package com.dallanor.aeolos.ui.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.calendar5.EventData
import app.calendar6.CalendarDay
import app.calendar6.CalendarDisplayType
import app.calendar6.CalendarHelper
import com.dallanor.aeolos2.R
import kotlin.math.max
import kotlin.math.min

/**
 * The timed events of one day laid over the hour grid: the vertical scale is the one HoursView
 * uses (one slot height per 10 minutes, from the start to the end minute of the shown range), and
 * events that overlap share the width in columns.
 */
class DayEventsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dayEventsViewForDayStyle,
    defStyleRes: Int = R.style.Calendar_DayEventsViewStyle,
    private var start: CalendarDay = CalendarDay()
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    /** Minutes from midnight of the shown range, as in HoursView. */
    private var startTime = CalendarHelper.maxAlarmCount
    private var endTime = CalendarHelper.dayCount
    private val slotHeight: Float

    private var listener: ScheduleView.ScheduleEventListener? = null
    private var updateHourView: (() -> Unit)? = null
    private var events: List<EventData> = emptyList()

    /** Column and column count of each child, in child order. */
    private val columns = mutableListOf<Pair<Int, Int>>()

    init {
        val a = context.obtainStyledAttributes(null, R.styleable.HoursView, R.attr.hoursViewStyle, R.style.Calendar_HoursViewStyle)
        slotHeight = a.getDimension(R.styleable.HoursView_calHourHeight, 0f) / 6
        a.recycle()
    }

    /** Called whenever the time range changes, so that the hours column can follow. */
    fun setUpdateHourView(callback: () -> Unit) {
        updateHourView = callback
    }

    fun setTimeRange(startTime: Int?, endTime: Int?) {
        startTime?.let { this.startTime = it }
        endTime?.let { this.endTime = it }
        placeEvents()
        updateHourView?.invoke()
    }

    fun setListener(listener: ScheduleView.ScheduleEventListener?) {
        this.listener = listener
    }

    fun layoutDay(start: CalendarDay, events: List<EventData>) {
        this.start = start
        setEvents(events)
    }

    fun setEvents(events: List<EventData>) {
        this.events = events
        placeEvents()
    }

    fun refresh() {
        placeEvents()
    }

    private fun minuteOf(millis: Long): Float = (millis - start.millis) / 60000f

    private fun visible(event: EventData): Boolean =
        minuteOf(event.effectiveEnd) > startTime && minuteOf(event.effectiveBegin) < endTime

    private fun placeEvents() {
        removeAllViews()
        columns.clear()
        val sorted = events.filter(::visible)
            .sortedWith(compareBy<EventData> { it.effectiveBegin }.thenByDescending { it.effectiveEnd })

        // Overlapping events form a cluster; inside it each event takes the first free column
        var i = 0
        while (i < sorted.size) {
            var clusterEnd = sorted[i].effectiveEnd
            var j = i + 1
            while (j < sorted.size && sorted[j].effectiveBegin < clusterEnd) {
                clusterEnd = max(clusterEnd, sorted[j].effectiveEnd)
                j++
            }
            val cluster = sorted.subList(i, j)
            val columnEnds = mutableListOf<Long>()
            val assigned = cluster.map { event ->
                var column = columnEnds.indexOfFirst { it <= event.effectiveBegin }
                if (column == -1) {
                    column = columnEnds.size
                    columnEnds.add(event.effectiveEnd)
                } else {
                    columnEnds[column] = event.effectiveEnd
                }
                column
            }
            cluster.forEachIndexed { index, event ->
                columns.add(assigned[index] to columnEnds.size)
                val child = EventView(
                    context, event = event, parallelCount = columnEnds.size,
                    viewType = CalendarDisplayType.DAILY
                )
                child.setOnClickListener { listener?.onEventChanged(event) }
                addView(child)
            }
            i = j
        }
        // The first event's top: the page scrolls it into view (the view model takes the first report only)
        sorted.firstOrNull()?.let { listener?.onZoomChanged(topOf(it).toFloat()) }
        requestLayout()
        invalidate()
    }

    private fun topOf(event: EventData): Int =
        paddingTop + ((max(minuteOf(event.effectiveBegin), startTime.toFloat()) - startTime) / 10f * slotHeight).toInt()

    private fun bottomOf(event: EventData): Int {
        val end = min(minuteOf(event.effectiveEnd), endTime.toFloat())
        // At least one slot high, so that a short event stays tappable
        return max(paddingTop + ((end - startTime) / 10f * slotHeight).toInt(), topOf(event) + slotHeight.toInt())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = paddingTop + paddingBottom + (slotHeight * (endTime - startTime) / 10).toInt()
        val usable = (width - paddingLeft - paddingRight).coerceAtLeast(0)
        for (index in 0 until childCount) {
            val child = getChildAt(index) as EventView
            val event = child.event ?: continue
            val (_, count) = columns[index]
            child.measure(
                MeasureSpec.makeMeasureSpec(usable / count, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bottomOf(event) - topOf(event), MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(width, max(height, suggestedMinimumHeight))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val usable = ((r - l) - paddingLeft - paddingRight).coerceAtLeast(0)
        for (index in 0 until childCount) {
            val child = getChildAt(index) as EventView
            val event = child.event ?: continue
            val (column, count) = columns[index]
            val left = paddingLeft + usable / count * column
            val top = topOf(event)
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }
}
