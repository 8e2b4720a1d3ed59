package com.dallanor.aeolos.ui.eas.rangePicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dallanor.aeolos2.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Picks a date range for the approval-document search. The caller may pass the current bounds as
 * epoch millis in "start" and "end". OK returns RESULT_OK with "selectedStartDay" (the first day
 * at 00:00 UTC) and "selectedEndDay" (the last day at 23:59:59.999 UTC); a start after the end is
 * swapped. Back returns RESULT_CANCELED.
 */
class RangePickerActivity : Activity() {

    private lateinit var startPicker: DatePicker
    private lateinit var endPicker: DatePicker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val today = DateTime.now(DateTimeZone.UTC)
        val start = readBound("start") ?: today.minusMonths(1)
        val end = readBound("end") ?: today

        startPicker = DatePicker(this).apply { updateDate(start.year, start.monthOfYear - 1, start.dayOfMonth) }
        endPicker = DatePicker(this).apply { updateDate(end.year, end.monthOfYear - 1, end.dayOfMonth) }
        val okButton = Button(this).apply {
            id = R.id.range_picker_confirm
            setText(R.string.comm_dialog_confirm)
            setOnClickListener { confirm() }
        }
        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@RangePickerActivity).apply { setText(R.string.range_picker_start) })
            addView(startPicker)
            addView(TextView(this@RangePickerActivity).apply { setText(R.string.range_picker_end) })
            addView(endPicker)
            addView(okButton)
        }
        setContentView(ScrollView(this).apply {
            addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
    }

    private fun readBound(name: String): DateTime? {
        val millis = intent.getLongExtra(name, 0L)
        return if (intent.hasExtra(name) && millis != 0L) DateTime(millis, DateTimeZone.UTC) else null
    }

    /** Sets the pickers, as a test or the user would. */
    fun setRange(start: DateTime, end: DateTime) {
        startPicker.updateDate(start.year, start.monthOfYear - 1, start.dayOfMonth)
        endPicker.updateDate(end.year, end.monthOfYear - 1, end.dayOfMonth)
    }

    fun confirm() {
        var first = DateTime(startPicker.year, startPicker.month + 1, startPicker.dayOfMonth, 0, 0, DateTimeZone.UTC)
        var last = DateTime(endPicker.year, endPicker.month + 1, endPicker.dayOfMonth, 0, 0, DateTimeZone.UTC)
        if (first.isAfter(last)) {
            val t = first; first = last; last = t
        }
        val data = Intent()
            .putExtra("selectedStartDay", first.millis)
            .putExtra("selectedEndDay", last.plusDays(1).minusMillis(1).millis)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
