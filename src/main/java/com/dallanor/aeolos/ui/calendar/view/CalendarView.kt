/*
 * Arranges one DateCellView per day in a grid of seven columns, with one row for each full week in
 * the day list. setDays creates the cells and sets rows, and a change in rows triggers a new
 * layout. onMeasure derives the height from rows and the styled minimum row height, and onLayout
 * places each child by its index. Events, click listeners and range highlights are later pushed to
 * the existing cells by walking the children.
 */
package com.dallanor.aeolos.ui.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.LiveData
import app.calendar6.CalendarDay
import com.dallanor.aeolos2.R
import app.calendar5.EventData
import kotlin.math.max
import kotlin.properties.Delegates

class CalendarView
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        private val styleAttr: Int = R.attr.calendarViewStyle,
        private val styleRes: Int = R.style.Calendar_CalendarViewStyle
) : ViewGroup(ContextThemeWrapper(context, styleRes), attrs, styleAttr) {

    // Only a real change requests layout; for example, 35 days give 5 rows and 42 give 6.
    private var rows: Int by Delegates.observable(5) { _, old, new ->
        if (old != new) {
            requestLayout()
        }
    }

    // Read once from the style; the default of 0 leaves the height to the suggested minimum plus
    // padding.
    private var minRowHeight: Float

    init {
        with(context.obtainStyledAttributes(
                attrs, R.styleable.CalendarView, styleAttr, styleRes)) {
            minRowHeight = getDimension(R.styleable.CalendarView_calMinRowHeight, 0f)
            recycle()
        }
    }

    fun interface DateClickListener {
        fun onDateClick(day: CalendarDay)
    }


    // Redraws only the cells whose date equals one of the two picked ends, not the days between
    // them.
    fun highlightRange(pickDate: Pair<CalendarDay, CalendarDay>) {
        for (view in children) {
            if (view is DateCellView) {
                val date = view.date
                if (date == pickDate.first || date == pickDate.second) view.invalidate()
            }
        }
    }

    fun setDays(firstDayOfMonth: CalendarDay, days: List<CalendarDay>, pickDate: LiveData<Pair<CalendarDay, CalendarDay>>) {
        for (day in days) {
            addView(DateCellView(context, date = day, firstDayOfMonth = firstDayOfMonth, pickDate = pickDate))
        }
        // Integer division, so days beyond the last full group of seven add no row.
        rows = days.size / 7
    }

    fun setEvents(events: Map<CalendarDay, List<EventData>>) {
        for (view in children) {
            // Every child must be a DateCellView, or this cast throws.
            val cell = view as DateCellView
            // Days absent from the map get an empty list, so the cell's earlier events are
            // replaced with none.
            val eventsOnDay = events[cell.date].orEmpty()
            cell.setEvents(eventsOnDay)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Whole pixels per column: a width of 1080 gives 154, so child 8 lands at column 1, row 1,
        // with its left edge at 154.
        val cellWidth = (width / 7).toFloat()
        val cellHeight = (height / rows).toFloat()
        for ((i, view) in children.withIndex()) {
            val left = (i % 7 * cellWidth)
            val top = (i / 7 * cellHeight)
            view.layout(left.toInt(), top.toInt(),
                    (left + cellWidth).toInt(), (top + cellHeight).toInt())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredHeight = paddingTop + paddingBottom + max(suggestedMinimumHeight,
                (minRowHeight * rows).toInt())
        setMeasuredDimension(
                getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
                desiredHeight)
    }

    fun setClickListener(listener: DateClickListener) {
        for (view in children) {
            val dayView = view as DateCellView
            dayView.setListener(listener)
        }
    }
}
