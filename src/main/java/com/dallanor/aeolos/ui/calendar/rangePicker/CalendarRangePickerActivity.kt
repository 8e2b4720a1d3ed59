/*
 * Lets the user pick a single day or a day range and returns it to the calling activity. The
 * picker in the layout reports the default day, a first tap or a finished range through callbacks;
 * each callback writes both labels and routes the dates through updateDates, which keeps startDay
 * and endDay current. On confirm, buildEndDay turns the end day, or the start day when no end was
 * picked, into 23:59:59 of that day, and the result intent carries both days as epoch
 * milliseconds; cancel closes without setting a result.
 */
package com.dallanor.aeolos.ui.calendar.rangePicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import com.dallanor.aeolos.ui.eas.rangePicker.RangePickerEntity
import com.dallanor.aeolos2.R
import app.databinding.CalendarRangePickerBinding
import app.log.LogWriter
import org.joda.time.DateTime
import app.ui.UiHelper
import util.showToastResource
import java.util.Calendar
import java.util.Date

class CalendarRangePickerActivity : Activity() {

    /**
     * Chooses how updateDates fills the two fields: DEFAULT and RANGE set both, while SINGLE
     * clears the end so that confirm falls back to the start day.
     */
    private enum class SelectionMode {
        DEFAULT,
        SINGLE,
        RANGE,
    }

    private lateinit var binding: CalendarRangePickerBinding

    private var startDay: DateTime? = null
    private var endDay: DateTime? = null


    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CalendarRangePickerBinding.inflate(layoutInflater)
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        UiHelper.setStatusBarStyle(this, true, R.color.cool_gray_100)

        val currentTime = DateTime.now()

        // Midnight of the current day, rebuilt from Joda fields; for example, a Joda month of 3 is
        // stored as Calendar month 2.
        val todayCalendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, currentTime.year)
            // Joda 의 월은 1부터, Calendar 의 월은 0부터 시작함
            set(Calendar.MONTH, currentTime.monthOfYear - 1)
            set(Calendar.DAY_OF_MONTH, currentTime.dayOfMonth)
            set(Calendar.HOUR_OF_DAY, 0) // 오늘 0시
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }



        // 달력 선언부
        binding.rangePicker.setSelectionDefaultDate(::setDefaultDate)
        val initStart = todayCalendar.time
        val initEnd = todayCalendar.time
        // Both ends are today's midnight, so the picker opens on a one-day range.
        binding.rangePicker.setDefaultRange(initStart, initEnd)
        binding.rangePicker.setOnRangeSelectedListener { start, end, startLabel, endLabel ->
            binding.startLabel.text = startLabel
            binding.endLabel.text = endLabel
            updateDates(SelectionMode.RANGE, start, end)
        }
        // A first tap shows the same label at both ends and clears the stored end until a second
        // day completes the range.
        binding.rangePicker.setOnStartSelectedListener { date, startLabel ->
            binding.startLabel.text = startLabel
            binding.endLabel.text = startLabel
            updateDates(SelectionMode.SINGLE, date)
        }

        binding.cancelButton.setOnClickListener(::onCancelClick)
        binding.confirmButton.setOnClickListener(::onConfirmClick)
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    private fun onConfirmClick(view: View) {

        // The local endDay shadows the field, and the call may have just copied startDay into that
        // field.
        val endDay = buildEndDay()
        LogWriter.debug("RangePickerActivity", -1L, "StartDay : {$startDay}, EndDay : {$endDay}")

        // This is null only when no day was ever reported; the toast keeps the screen open.
        if (endDay != null) {
            setResult(RESULT_OK, Intent().apply {
                putExtra("selectedStartDay", startDay?.millis ?: null)
                putExtra("selectedEndDay", endDay.millis)
            })
            finish()
        } else {
            showToastResource(this@CalendarRangePickerActivity, R.string.range_picker_invalid_range)

        }
    }

    private fun updateDates(mode: SelectionMode, start: Date?, end: Date? = null) {
        when (mode) {
            SelectionMode.DEFAULT -> {
                startDay = DateTime(start)
                endDay = DateTime(start)
            }
            SelectionMode.SINGLE -> {
                startDay = DateTime(start)
                endDay = null
            }
            SelectionMode.RANGE -> {
                startDay = DateTime(start)
                endDay = DateTime(end)
            }
        }
    }

    /**
     * Callback for the picker's initial day: both labels and both stored days point at that one
     * day.
     */
    private fun setDefaultDate(date: RangePickerEntity.Day) {
        binding.startLabel.text = date.label()
        binding.endLabel.text = date.label()
        updateDates(SelectionMode.DEFAULT, date.date())
    }

    /**
     * Returns 23:59:59.000 local time on the end day, so the selection includes that whole day. It
     * returns null only when both fields are null.
     */
    private fun buildEndDay() : DateTime? {
        // endDay 가 null 이면 endDay 를 startDay 랑 같은걸로 해서 DateTime 만들어서 던져줌
        if (endDay == null) {
            endDay = startDay
        }

        endDay?.let { endDt ->
            val year = endDt.year
            val month = endDt.monthOfYear
            val day = endDt.dayOfMonth
            // set(year, month, day) keeps the current clock time, so each time field is
            // overwritten below.
            val calendar = Calendar.getInstance().apply {
                set(year, month - 1, day) // Joda 의 월은 1부터, Calendar 의 월은 0부터 시작함
            }
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            calendar.set(Calendar.MILLISECOND, 0)
            return DateTime(calendar.time)
        }

        return null
    }
}
