/*
 * Shows a three-wheel date picker in an alert dialog and hands the chosen date to a listener as a
 * formatted string. The picker starts at the given birth date in millis, or at a default
 * CalendarDay when none is given. On every wheel change, the wheel listener rebuilds a date from
 * the wheel indexes and stores it along with its string. The confirm icon passes that stored
 * string and closes the dialog, while the close icon only dismisses it.
 */
package profile

import android.app.AlertDialog
import android.content.Context
import android.view.View
import app.calendar6.CalendarDay
import app.databinding.DatePickerDialogBinding
import app.util.DateFormatter
import com.dallanor.aeolos.ui.calendar.CalendarDefaults
import com.dallanor.aeolos.ui.picker.MpDatePickerView
import org.joda.time.DateTime

class BirthDatePickerDialog(ctx: Context,
                            private val markedBirthDate: Long?,
                            private val listener: OnDateSelectedListener
) : AlertDialog(ctx) {

    interface OnDateSelectedListener { fun onDateSelected(birthDate: String) }

    private companion object {

        private fun onConfirmClick(dialog: BirthDatePickerDialog, view: View) {
            // Passes the string last set by the wheel listener.
            dialog.listener.onDateSelected(dialog.formattedDate)
            dialog.cancel()
            dialog.dismiss()
        }

        private fun onCancelClick(dialog: BirthDatePickerDialog, view: View) {
            dialog.dismiss()
        }
    }

    private val binding = DatePickerDialogBinding.inflate(layoutInflater)

    private var selectedDate = CalendarDay()

    private var formattedDate = ""

    /**
     * Runs after binding, selectedDate and formattedDate are initialized, which setupListeners
     * needs. create() builds the dialog during construction.
     */
    init {
        setupListeners()
        setView(binding.root)
        setTitle(null)
        setCancelable(true)
        create()
    }

    private fun setupListeners() {
        val datePicker = binding.datePicker
        datePicker.refreshAdapters()

        datePicker.setWheelListener(object : MpDatePickerView.DateSelectListener {
            override fun onDateSelected(leftWheel: Int, middleWheel: Int, rightWheel: Int) {
                try {
                    // Example: leftWheel picks the year at that index of the default range,
                    // middleWheel 1 gives February and rightWheel 29 gives day 30, which Joda
                    // rejects. The catch then keeps the previous selectedDate and formattedDate.
                    val date = DateTime()
                        .withYear(CalendarDefaults.getDefaultRange().elementAt(leftWheel))
                        .withMonthOfYear(middleWheel.plus(1))
                        .withDayOfMonth(rightWheel.plus(1))
                        .withTimeAtStartOfDay()

                    selectedDate = CalendarDay(date.millis)
                    formattedDate = DateFormatter.format(selectedDate.dateTime, 10)
                } catch (e: Exception) {/* Do nothing */}

            }
        })

        binding.confirmIcon.setOnClickListener { onConfirmClick(this, it) }

        binding.closeIcon.setOnClickListener { onCancelClick(this, it) }

        bindInitialDate()
    }

    private fun bindInitialDate() {
        val datePicker = binding.datePicker

        val calendarDay = if (markedBirthDate != null) CalendarDay(markedBirthDate) else CalendarDay()
        val selectedDay = calendarDay.dateTime.withTimeAtStartOfDay()


        datePicker.initialDate = selectedDay
        // This mirrors onDateSelected. The first wheel is the index in the default range, or -1 if
        // absent. The second and third undo the +1 offset.
        datePicker.first = CalendarDefaults.getDefaultRange().indexOf(selectedDay.year)
        datePicker.second = selectedDay.monthOfYear - 1
        datePicker.third = selectedDay.dayOfMonth - 1
    }
}
