/*
 * Checks DateParser's conversions between epoch milliseconds and text: the compact iCalendar UTC
 * form ending in Z, ISO-style timestamps with a Z or an offset, and bare all-day dates that land
 * on midnight UTC. Every expected value is compared in milliseconds against one fixed instant, so
 * differing zone handling shows up as a mismatch. The single-argument parse gives null for absent,
 * blank or unreadable text. A parse given an explicit type throws IllegalArgumentException
 * instead.
 */
package app.calendar.sync2

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DateParserTest {
    /**
     * 09:30 UTC on 31 January 2024; most checks read or write this one instant in a different text
     * form.
     */
    private val utc = DateTime(2024, 1, 31, 9, 30, 0, DateTimeZone.UTC)

    @Test
    fun icalendarUtcFormRoundTrips() {
        assertEquals("20240131T093000Z", DateParser.format(utc.millis, DateParser.Format.ZULU2))
        assertEquals(utc.millis, DateParser.parse("20240131T093000Z", DateParser.Format.ZULU2).millis)
        // DT reads a trailing Z as UTC too
        assertEquals(utc.millis, DateParser.parse("20240131T093000Z", DateParser.Format.DT).toMillis())
    }

    @Test
    fun restDatesAreReadLeniently() {
        assertEquals(utc.millis, DateParser.parse("2024-01-31T09:30:00Z")!!.millis)
        // 18:30 at +09:00 less nine hours is 09:30 UTC, the same instant as utc.
        assertEquals(utc.millis, DateParser.parse("2024-01-31T18:30:00+09:00")!!.millis)
        assertEquals("2024-01-31T09:30:00Z", DateParser.format(utc.millis, DateParser.Zone.ZULU))
    }

    @Test
    fun allDayDatesAreMidnightUtc() {
        assertEquals(DateTime(2024, 1, 31, 0, 0, DateTimeZone.UTC).millis, DateParser.parseDate("20240131").millis)
    }

    @Test
    fun anAllDayDateIsReadLeniently() {
        assertEquals(DateTime(2024, 1, 31, 0, 0, DateTimeZone.UTC).millis, DateParser.parse("20240131")!!.millis)
    }

    @Test
    fun missingOrUnreadableDatesGiveNull() {
        assertNull(DateParser.parse(null))
        assertNull(DateParser.parse(" "))
        assertNull(DateParser.parse("not a date"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aStrictFormatRejectsOtherText() {
        DateParser.parse("", DateParser.Type.ZULU3)
    }
}
