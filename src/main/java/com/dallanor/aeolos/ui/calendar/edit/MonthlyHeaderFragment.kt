/*
 * Shows one month grid, and a tap on a day sets either the start or the end date in the
 * activity-scoped EventEditViewModel. The Param mode decides which setter a click uses and which
 * range LiveData the calendar view gets and highlights. This lets start pages and end pages share
 * one view model. Everything is wired in onParamChanged: the grid is built from startDate, then
 * the range is observed and the click listener is bound.
 */
package com.dallanor.aeolos.ui.calendar.edit

import androidx.fragment.app.activityViewModels
import app.ui.base.BaseFragment
import app.ui.base.NonNullLiveData
import app.calendar6.CalendarDay
import app.calendar6.CalendarHelper
import com.dallanor.aeolos.ui.calendar.view.CalendarView
import com.dallanor.aeolos2.R
import app.databinding.CalendarBinding
import calendar.event.EventEditViewModel
import org.joda.time.DateTime

class MonthlyHeaderFragment : BaseFragment<CalendarBinding, MonthlyHeaderFragment.Companion.Param>() {

    companion object {
        fun newInstance(param: Param): MonthlyHeaderFragment {
            val fragment = MonthlyHeaderFragment()
            fragment.setParam(param)
            return fragment
        }

        /**
         * startDate is the millis of the month shown, as produced by MonthPagerAdapter.getItemId.
         */
        data class Param(val startDate: Long, val mode: EditMode)
    }

    /**
     * Shared across all fragments of the activity, so every month page reads and writes the same
     * dates.
     */
    private val viewModel: EventEditViewModel by activityViewModels()

    private fun handleDateClick(param: Param, calendarDay: CalendarDay) {
        // Only the side that matches the mode is sent; the other is passed as null.
        when (param.mode) {
            EditMode.StartMode -> {
                viewModel.onPickerDateChanged(
                    start = calendarDay.dateTime,
                    end = null
                )
            }

            EditMode.EndMode -> {
                viewModel.onPickerDateChanged(
                    start = null,
                    end = calendarDay.dateTime
                )
            }
        }
    }

    private fun selectDataSource(param: Param): NonNullLiveData<Pair<CalendarDay, CalendarDay>> {
        return when (param.mode) {
            EditMode.StartMode -> viewModel.getStartRangePair()
            EditMode.EndMode -> viewModel.getEndRangePair()
        }
    }

    private fun loadEvents(param: Param) {
        // Day cells for the month of startDate; the same range source is also handed to the view
        // as its pick source.
        val days = CalendarHelper.buildMonthGrid(DateTime(param.startDate), true)
        binding.calendarView.setDays(firstDayOfMonth = CalendarDay(param.startDate), days = days, pickDate = selectDataSource(param))
    }

    private fun observeData(param: Param) {
        // Tied to the view lifecycle, so the observer stops when the page's view is destroyed;
        // each new range repaints the highlight.
        selectDataSource(param).observe(viewLifecycleOwner) { range ->
            range?.let {
                binding.calendarView.highlightRange(it)
            }
        }
    }

    private fun bindClickListener(param: Param) {
        binding.calendarView.setClickListener(object : CalendarView.DateClickListener {
            override fun onDateClick(date: CalendarDay) {
                handleDateClick(param, calendarDay = date)
            }
        })
    }

    override fun onParamChanged(param: Param) {
        loadEvents(param)
        observeData(param)
        bindClickListener(param)
    }

    override fun getLayoutId(): Int = R.layout.fragment_monthly_header
    override fun initViews() {}
}
