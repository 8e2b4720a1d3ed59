/*
 * Bottom sheet that lets the user pick a year and month, then moves the start of the shared
 * calendar view model to that month. The pickers open at the end of the view model's current date
 * range. Confirming writes the picked date's millis back, asks for a refresh and closes the sheet.
 */
package app.picker.month

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.NumberPicker
import androidx.fragment.app.activityViewModels
import app.calendar4.CalendarViewModel
import app.calendar6.CalendarDay
import app.calendar6.CalendarHelper
import app.databinding.NumberPickerBinding
import app.ui.base.BaseBottomSheet
import com.dallanor.aeolos2.R
import org.joda.time.DateTime

class MonthPickerDialog : BaseBottomSheet<NumberPickerBinding, Parcelable>(R.layout.dialog_month_picker) {

    private val viewModel: CalendarViewModel by activityViewModels()

    /**
     * Read lazily from the second element of the view model's date range, on first use when the
     * pickers are initialised.
     */
    private val selectedDate by lazy {
        viewModel.dateRange.value?.second!!
    }

    private fun onConfirmClicked(view: View) = with(binding) {
        // hourPicker holds the year and minutePicker the month. For example, picking 2024 and 3
        // while today is in another month gives 1 March 2024 at the current time of day.
        val pickedDate = DateTime()
            .withYear(hourPicker.value)
            .withMonthOfYear(minutePicker.value)
            .let {
                // Keep today's day when the current month is picked, otherwise start on the 1st
                if (CalendarHelper.isSameDay(it, CalendarHelper.today)) {
                    it.withDayOfMonth(CalendarHelper.today.dayOfMonth)
                } else {
                    it.withDayOfMonth(1)
                }
            }
        viewModel.setStartMillis(CalendarDay(pickedDate).millis)
        viewModel.postRefresh()
        dismiss()
    }


    private fun initMonthPicker(picker: NumberPicker) = picker.run {
        minValue = 1
        maxValue = 12
        value = selectedDate.dateTime.monthOfYear
    }

    private fun initYearPicker(picker: NumberPicker) = picker.run {
        val prevYear = CalendarHelper.today.year
        // The year range runs from 0 to 10000 plus the current year, and today serves only as a
        // base date for withYear.
        minValue = CalendarHelper.today.withYear(0).year
        maxValue = CalendarHelper.today.withYear(10000 + prevYear).year
        value = selectedDate.year
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        initYearPicker(hourPicker)
        initMonthPicker(minutePicker)
        label.setOnClickListener(::onConfirmClicked)
    }

    companion object

}
