/*
 * Checks DateFormatter: numbered output styles for DateTime and millisecond input, placeholder
 * dates that count as invalid and format as an empty string, and helpers for minutes of the day,
 * start of day, dropping seconds and week of month.
 */
package app.util

import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DateFormatterTest {

    private val time = DateTime(2024, 3, 5, 14, 7, 33)

    @Test
    fun numberedStyles() {
        assertEquals("2024.03.05 14:07", DateFormatter.format(time, 9))
        assertEquals("14:07", DateFormatter.format(time, 2))
        // The millisecond overload gives the same result as formatting the DateTime, and style 10
        // keeps only the date.
        assertEquals("2024.03.05", DateFormatter.format(time.millis, 10))
    }

    @Test
    fun placeholderDatesAreInvalidAndFormatEmpty() {
        assertFalse(DateFormatter.isValid(DateFormatter.defaultDateTime()))
        assertFalse(DateFormatter.isValid(null))
        assertTrue(DateFormatter.isValid(time))
        assertEquals("", DateFormatter.format(DateFormatter.emptyDateTime(), 9))
        assertEquals("", DateFormatter.format(null, 9))
    }

    @Test
    fun minutesOfDayAndDayArithmetic() {
        // 570 minutes is 9 hours 30 minutes, written with a leading zero on the hour.
        assertEquals("09:30", DateFormatter.formatTime(570))
        assertEquals(DateTime(2024, 3, 5, 0, 0).millis, DateFormatter.startOfDay(time.millis))
        assertEquals(0, DateFormatter.stripSeconds(time).secondOfMinute)
        assertEquals(1, DateFormatter.weekOfMonth(time))
    }
}
