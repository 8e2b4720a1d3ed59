/*
 * Shows a month grid that starts at the param's start date and turns a tapped day into the end
 * date of a recurrence view model shared with the grandparent fragment. The view model's range
 * LiveData feeds back into the calendar view as the highlighted span. All wiring happens in
 * onParamChanged: it builds the grid, then starts observing the range, then installs the click
 * listener.
 */
package com.dallanor.aeolos.ui.calendar.edit

import app.ui.base.BaseFragment
import app.calendar6.CalendarDay
import app.calendar6.CalendarHelper
import com.dallanor.aeolos.ui.calendar.view.CalendarView
import com.dallanor.aeolos2.R
import app.databinding.CalendarBinding
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import calendar.recurrence.EventRecurrenceDialog
import calendar.recurrence.RecurrenceViewModel

class MonthlyHeaderFragment2 : BaseFragment<CalendarBinding, MonthlyHeaderFragment2.Factory.Param>() {

    // Shared with the grandparent fragment so the header and the dialog use one view model
    private val viewModel: RecurrenceViewModel by viewModel(
        owner = { ViewModelOwner.from(requireParentFragment().requireParentFragment()) }
    ) {
        // Begin, end and rRule come from the param's vmParam, and all three are null when no param
        // is set. They only take effect if this call creates the shared instance.
        parametersOf(getParam()?.vmParam?.begin, getParam()?.vmParam?.end, getParam()?.vmParam?.rRule)
    }

    private fun selectDate(date: CalendarDay) {
        // A tap only moves the end date. The visible highlight changes through the range observer,
        // not here.
        viewModel.setEndDate(date.dateTime)
    }

    private fun bindCalendar(param: Param) {
        val startDay = CalendarDay(param.startDate)
        val dates = CalendarHelper.buildMonthGrid(DateTime(param.startDate), true)

        // The range LiveData itself is handed to the view, not its current value.
        binding.calendarView.setDays(startDay, dates,viewModel.range)
    }

    private fun observeEvents() {
        // The observer is tied to the view lifecycle, so it stops with the view. A null range
        // leaves the last highlight in place.
        viewModel.range.observe(viewLifecycleOwner) { range ->
            range?.let { binding.calendarView.highlightRange(it) }
        }
    }

    private fun setupListeners() {
        binding.calendarView.setClickListener(object : CalendarView.DateClickListener {
            override fun onDateClick(date: CalendarDay) {
                selectDate(date)
            }
        })
    }

    override fun getLayoutId() = R.layout.fragment_monthly_header

    override fun initViews() {
    }

    /**
     * This runs on each new param, so the binding must already exist when it is called.
     */
    override fun onParamChanged(param: Param) {
        bindCalendar(param)
        observeEvents()
        setupListeners()
    }


    companion object Factory {
        fun create(param: Param) = MonthlyHeaderFragment2().apply { setParam(param) }

        data class Param(
            val startDate: Long,
            val vmParam: EventRecurrenceDialog.Param
        )
    }

}
