/*
 * Converts epoch milliseconds between UTC and the device's default zone, formats and parses
 * compact iCalendar-style timestamps, and builds MpIntervalDays values from a day count and a
 * start time. Helpers that take no explicit zone use TimeZone.getDefault(), java.util.Calendar's
 * default or Joda's default, so their results shift with the device zone. getDefaultTimeZone goes
 * through getTimeZoneRegistry, which creates a new ical4j registry on every call.
 */
package app.calendar3

import android.text.format.DateUtils
import app.calendar5.MpIntervalDays
import app.calendar6.CalendarDay
import app.task.MailApiException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import net.fortuna.ical4j.model.TimeZoneRegistry
import net.fortuna.ical4j.model.TimeZoneRegistryFactory
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate

object DateTimeUtils {

    /**
     * Moves a wall-clock value back by the default zone's offset, looked up at the value itself.
     * At UTC+9 a value reading 09:00 becomes 00:00 UTC, which is 32,400,000 ms earlier.
     */
    fun localToUtc(localTime: Long): Long {
        val offset = TimeZone.getDefault().getOffset(localTime)
        return localTime - offset
    }

    fun getTimeZoneRegistry(): TimeZoneRegistry {
        val factory = TimeZoneRegistryFactory.getInstance()
        return factory.createRegistry()
    }

    /**
     * Inverse of localToUtc: adds the default zone's offset at the UTC instant, so 00:00 UTC
     * becomes 09:00 at UTC+9.
     */
    fun utcToLocal(utc: Long): Long {
        val offset = TimeZone.getDefault().getOffset(utc)
        return utc + offset
    }

    /**
     * No zone is set on the formatter, so SimpleDateFormat renders the instant in the JVM default
     * zone.
     */
    fun formatDate(date: net.fortuna.ical4j.model.DateTime, format: String, locale: Locale): String {
        return SimpleDateFormat(format, locale).format(date)
    }

    fun formatCalendar(calendar: Calendar): String {
        // The formatter is set to UTC, so the literal Z suffix matches the digits. For example,
        // 14:00 at UTC+9 is written as ...T050000Z.
        val format = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(calendar.time)
    }

    /**
     * Renders in Joda's default zone with no Z suffix, so the digits are local wall-clock time,
     * unlike formatCalendar.
     */
    fun Long.formatDateTime(): String {
        return DateTime(this).toString("yyyyMMdd'T'HHmmss")
    }

    // Hour defaults to 9 when it is missing or starts with "00"
    fun parseCalendar(value: String): Calendar? {
        var tempDate = value
        val len = tempDate.length
        val year: Int
        val month: Int
        val day: Int
        var hour = 9
        var min = 0
        var sec = 0
        var temp: String
        // Accepts "yyyyMMdd", or a value with a T. ISO form with '-' and ':' is stripped, padded
        // with zero seconds and cut to 15 characters, so "yyyy-MM-ddTHH:mm:ss" becomes
        // "yyyyMMddTHHmmssZ" and "yyyy-MM-ddTHH:mm" "yyyyMMddTHHmm00Z". Other inputs, including
        // shorter ones, return null.
        if (len == 8) {
            year = tempDate.substring(0, 4).toInt()
            month = tempDate.substring(4, 6).toInt()
            day = tempDate.substring(6, 8).toInt()
        } else if (len > 8 && (tempDate.contains("T"))) {
            if (tempDate.contains("-") && tempDate.contains(":")) {
                tempDate = Regex("[^a-zA-Z0-9\\\\s+]").replace(tempDate, "").padEnd(15, '0').substring(0, 15) + "Z"
            }
            var arr = tempDate.split("T")
            if (arr.size == 2) {
                temp = arr[0]
                year = temp.substring(0, 4).toInt()
                month = temp.substring(4, 6).toInt()
                day = temp.substring(6, 8).toInt()
                temp = arr[1]
                // Example: a time part of "003000" keeps hour 9 and gives 09:30:00.
                if (!temp.startsWith("00")) {
                    hour = temp.substring(0, 2).toInt()
                }
                // A time part shorter than six characters, or one with non-digits, throws here
                // instead of returning null.
                min = temp.substring(2, 4).toInt()
                sec = temp.substring(4, 6).toInt()
            } else {
                // Year, month and day of 0 are passed to the lenient GregorianCalendar, which
                // normalises them to some date rather than failing.
                year = 0
                month = 0
                day = 0
            }
        } else {
            return null
        }
        // Calendar months are zero-based, hence month - 1. The fields are read in the default
        // zone.
        return GregorianCalendar(year, month - 1, day, hour, min, sec)
    }

    fun calendarOf(millis: Long): Calendar {
        return Calendar.getInstance().apply {
            timeInMillis = millis
        }
    }

    fun toZonedMillis(localTime: Long): Long {
        val offset = TimeZone.getDefault().getOffset(localTime)
        return CalendarDay(localTime).millis + offset
    }

    fun dayRange(startTime: Long, endTime: Long): MpIntervalDays {
        // Truncating division plus one counts days inclusively: equal times give 1, and times 36
        // hours apart give 2.
        val day = ((endTime - startTime) / DateUtils.DAY_IN_MILLIS).toInt() + 1
        return MpIntervalDays(day, startTime)
    }

    fun monthSpan(time: Long, month: Int): MpIntervalDays {
        // With month = 1 the span runs from the first of the current month to the first of the
        // next, so it is that month's length. With month = 2 it starts one month earlier and ends
        // one month later, covering three months.
        val first = LocalDate(time).plusMonths((month - 1) * -1).withDayOfMonth(1).toDateTimeAtStartOfDay()
        val last = LocalDate(time).plusMonths(month).withDayOfMonth(1).toDateTimeAtStartOfDay()
        return MpIntervalDays(Days.daysBetween(first, last).days, first.millis)
    }

    // Julian Day Number of the Gregorian calendar date
    fun Long.julianDay(): Int {
        val date = Date(this)
        val calendar = Calendar.getInstance()
        calendar.time = date
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        // January and February get a = 1 and count as months 10 and 11 of the previous year, so
        // the leap day falls at that year's end. The date itself comes from the default-zone
        // Calendar.
        val a = (14 - month) / 12
        val y = year + 4800 - a
        return day + ((month + a * 12 - 3) * 153 + 2) / 5 + y * 365 + y / 4 - y / 100 + y / 400 - 32045
    }

    @Throws(MailApiException::class)
    fun getDefaultTimeZone(): net.fortuna.ical4j.model.TimeZone {
        // Any exception from creating the registry or looking up the default zone's id is rethrown
        // as MailApiException, with the cause attached.
        return try {
            DateTimeUtils.getTimeZoneRegistry().getTimeZone(TimeZone.getDefault().id)
        } catch (e: Exception) {
            throw MailApiException(50600001, "time zone not found", e)
        }
    }
}
