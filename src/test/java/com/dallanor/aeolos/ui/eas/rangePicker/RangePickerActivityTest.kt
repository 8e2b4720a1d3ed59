/*
 * Checks the result that RangePickerActivity returns on confirm, building the activity directly
 * and reading its result through the shadow. The start comes back as the first picked day's first
 * millisecond and the end as the last millisecond of the last picked day; a start after the end is
 * swapped first.
 */
package com.dallanor.aeolos.ui.eas.rangePicker

import android.app.Activity
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import android.app.Application
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A plain Application stands in for the app's own Application class, so only the picker itself
 * runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RangePickerActivityTest {

    /**
     * Midnight UTC on the given day.
     */
    private fun utc(y: Int, m: Int, d: Int) = DateTime(y, m, d, 0, 0, DateTimeZone.UTC)

    @Test
    fun confirmReturnsTheWholeDaysOfThePickedRange() {
        // The initial range arrives as epoch milliseconds in the "start" and "end" extras.
        val intent = Intent(RuntimeEnvironment.getApplication(), RangePickerActivity::class.java)
            .putExtra("start", utc(2026, 3, 2).millis)
            .putExtra("end", utc(2026, 3, 5).millis)
        val activity = Robolectric.buildActivity(RangePickerActivity::class.java, intent).setup().get()
        activity.confirm()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(utc(2026, 3, 2).millis, result.resultIntent.getLongExtra("selectedStartDay", 0))
        // The end of 5 March: midnight on 6 March minus 1 ms, or 23:59:59.999 UTC.
        assertEquals(utc(2026, 3, 6).millis - 1, result.resultIntent.getLongExtra("selectedEndDay", 0))
    }

    @Test
    fun aStartAfterTheEndIsSwapped() {
        // With no extras, the range comes only from setRange.
        val activity = Robolectric.buildActivity(RangePickerActivity::class.java).setup().get()
        activity.setRange(utc(2026, 5, 10), utc(2026, 5, 1))
        activity.confirm()
        val data = shadowOf(activity).resultIntent
        assertEquals(utc(2026, 5, 1).millis, data.getLongExtra("selectedStartDay", 0))
        // 10 May, given as the start, becomes the end: midnight on 11 May minus 1 ms.
        assertEquals(utc(2026, 5, 11).millis - 1, data.getLongExtra("selectedEndDay", 0))
    }
}
