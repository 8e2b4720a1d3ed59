/*
 * Covers the recurrence pieces. EventRecurrence parses an RRULE string into fields and writes it
 * back, rejects a rule without FREQ, and maps weekdays between its own constants and the Calendar
 * and Time numbering. RecurrenceRuleBuilder writes an end date as a UTC UNTIL. RecurrenceProcessor
 * expands a counted rule into instants and finds its last one. The default time zone is
 * process-wide, so the Seoul test restores the old zone in a finally block.
 */
package app.recurrence

import android.text.format.Time
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventRecurrenceTest {

    @Test
    fun ruleIsReadIntoFieldsAndWrittenBack() {
        // -1FR means the last Friday: the parser puts the weekday FR into byday and the ordinal -1
        // into bydayNum, while plain MO gets ordinal 0.
        val er = EventRecurrence().apply { parse("FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,-1FR;COUNT=10") }

        assertEquals(EventRecurrence.WEEKLY, er.freq)
        assertEquals(2, er.interval)
        assertEquals(10, er.count)
        assertNull(er.until)
        assertEquals(2, er.bydayCount)
        assertArrayEquals(intArrayOf(EventRecurrence.MO, EventRecurrence.FR), er.byday)
        assertArrayEquals(intArrayOf(0, -1), er.bydayNum)
        // The written form puts COUNT before INTERVAL, unlike the input, so expected rule strings
        // must follow toString's order rather than the parsed text.
        assertEquals("FREQ=WEEKLY;COUNT=10;INTERVAL=2;BYDAY=MO,-1FR", er.toString())
        // An end in ISO form without seconds is read as well
        assertEquals(GregorianCalendar(2024, Calendar.MAY, 1, 10, 30).timeInMillis,
            app.calendar3.DateTimeUtils.parseCalendar("2024-05-01T10:30")!!.timeInMillis)
    }

    @Test(expected = EventRecurrence.InvalidFormatException::class)
    fun aRuleWithoutFrequencyIsRejected() {
        EventRecurrence().parse("COUNT=3")
    }

    @Test
    fun anEndOnAKoreanDeviceIsWrittenInUtc() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"))
        try {
            // 2024-03-15 09:00 in Seoul is 00:00 UTC
            val end = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 15, 9, 0, 0) }

            // buildRuleWithEnd has to convert the local end to UTC before formatting; printing the
            // local fields instead would give T090000Z.
            val rule = recurrence.RecurrenceRuleBuilder().buildRuleWithEnd("FREQ=WEEKLY", end).ruleString

            assertTrue(rule, rule.contains("UNTIL=20240315T000000Z"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun weekdaysMapBetweenCountings() {
        assertEquals(EventRecurrence.SU, EventRecurrence.calendarDay2Day(Calendar.SUNDAY))
        // Time numbers weekdays from Sunday as 0, so 6 is Saturday.
        assertEquals(EventRecurrence.SA, EventRecurrence.timeDay2Day(6))
        assertEquals(Calendar.MONDAY, EventRecurrence.day2CalendarDay(EventRecurrence.MO))
    }

    @Test
    fun processorExpandsACountedRuleAndFindsItsEnd() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val start = Time("UTC").apply { set(0, 0, 9, 1, 0, 2024); normalize(false) } // 2024-01-01 09:00, a Monday
        val set = RecurrenceSet("FREQ=DAILY;COUNT=3", null, null, null)
        val processor = RecurrenceProcessor()

        // An end of -1 leaves the range open, so only COUNT=3 bounds the result: the start day and
        // the two days after it.
        val times = processor.expand(start, set, start.toMillis(false), -1L)

        val day = 86_400_000L
        val first = start.toMillis(false)
        assertArrayEquals(longArrayOf(first, first + day, first + 2 * day), times)
        assertEquals(first + 2 * day, processor.getLastOccurence(start, set))
        // A rule with neither COUNT nor UNTIL never ends, so getLastOccurence reports -1 instead
        // of a time.
        assertEquals(-1L, processor.getLastOccurence(start, RecurrenceSet("FREQ=DAILY", null, null, null)))
    }
}
