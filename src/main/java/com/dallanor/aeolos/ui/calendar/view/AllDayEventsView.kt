package com.dallanor.aeolos.ui.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.calendar5.EventData
import app.calendar6.CalendarDay
import app.calendar6.CalendarDisplayType
import app.calendar6.DateRange
import util.dpToPx

/**
 * The all-day events of a day or a week: one row per band of events that do not overlap, each
 * event spanning the columns of the days it covers inside the range. The first column starts
 * after the hours column of the schedule below.
 */
class AllDayEventsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private var range: DateRange
) : ViewGroup(context, attrs, defStyleAttr) {

    companion object {
        const val ROW_HEIGHT_DP = 22
    }

    private val rowHeight = ROW_HEIGHT_DP.dpToPx()
    private val rowGap = 2.dpToPx()
    private val startOffset = 40.dpToPx()
    private val endOffset = 12.dpToPx()

    private var listener: ScheduleView.ScheduleEventListener? = null
    private var events: List<EventData> = emptyList()

    /** (event, first column, last column, row) of each placed event. */
    private val placements = mutableListOf<Placement>()

    private class Placement(val event: EventData, val first: Int, val last: Int, val row: Int)

    /** Number of rows the placed events need. */
    var rows: Int = 0
        private set

    /** Shows or hides this strip; the container takes it over. */
    var setVisible: (Boolean) -> Unit = { visible -> visibility = if (visible) VISIBLE else GONE }

    fun setListener(listener: ScheduleView.ScheduleEventListener?) {
        this.listener = listener
    }

    fun layoutRange(range: DateRange, events: List<EventData>) {
        this.range = range
        setEvents(events)
    }

    fun setEvents(events: List<EventData>) {
        this.events = events
        placeEvents()
    }

    /** Day index of [millis] from the range start (rounded, so a DST day still counts as one). */
    private fun columnOf(millis: Long): Int =
        Math.round((CalendarDay(millis).millis - range.start.millis) / 86400000.0).toInt()

    private fun placeEvents() {
        removeAllViews()
        placements.clear()
        val days = kotlin.math.abs(range.length).coerceAtLeast(1)
        // Each row remembers the last column it uses
        val rowEnds = mutableListOf<Int>()
        for (event in events.sortedWith(compareBy<EventData> { it.effectiveBegin }.thenByDescending { it.effectiveEnd })) {
            val first = columnOf(event.effectiveBegin).coerceIn(0, days - 1)
            val last = columnOf(maxOf(event.effectiveBegin, event.effectiveEnd - 1)).coerceIn(first, days - 1)
            var row = rowEnds.indexOfFirst { it < first }
            if (row == -1) {
                row = rowEnds.size
                rowEnds.add(last)
            } else {
                rowEnds[row] = last
            }
            placements.add(Placement(event, first, last, row))
            val child = EventView(
                context, event = event,
                viewType = if (days > 1) CalendarDisplayType.WEEKLY else CalendarDisplayType.DAILY
            )
            child.setOnClickListener { listener?.onEventChanged(event) }
            addView(child)
        }
        rows = rowEnds.size
        setVisible(rows > 0)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = paddingTop + paddingBottom + rows * (rowHeight + rowGap)
        val days = kotlin.math.abs(range.length).coerceAtLeast(1)
        val columnWidth = (width - startOffset - endOffset).coerceAtLeast(0) / days
        for (i in 0 until childCount) {
            val p = placements[i]
            getChildAt(i).measure(
                MeasureSpec.makeMeasureSpec(columnWidth * (p.last - p.first + 1), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val days = kotlin.math.abs(range.length).coerceAtLeast(1)
        val columnWidth = ((r - l) - startOffset - endOffset).coerceAtLeast(0) / days
        for (i in 0 until childCount) {
            val p = placements[i]
            val left = startOffset + columnWidth * p.first
            val top = paddingTop + p.row * (rowHeight + rowGap)
            val child = getChildAt(i)
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }
}
