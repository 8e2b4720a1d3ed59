/*
 * Bridges ical4j date types with java.util and java.time, and writes iCalendar duration text.
 * formatDateList and parseRecur form a pair: the first flattens date-list properties into an
 * optional zone id, a ';' and comma-joined values, and the second splits such a string at its
 * first ';' and rebuilds a property of the requested class by reflection. The java.time extensions
 * map ical4j's UTC flag and zones onto ZoneId and back. toIcalDuration turns a Duration or Period
 * into ISO 8601 duration text, using toDuration to pin a Period to real days. The UTC zone is
 * fetched lazily once and shared.
 */
package app.calendar3

import app.log.LogWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.TemporalAmount
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import net.fortuna.ical4j.model.Date
import net.fortuna.ical4j.model.DateList
import net.fortuna.ical4j.model.DateTime
import net.fortuna.ical4j.model.parameter.Value
import net.fortuna.ical4j.model.property.DateListProperty
import net.fortuna.ical4j.model.property.DateProperty
import net.fortuna.ical4j.util.TimeZones

object ICalUtils {

    private val utcZoneLazy: Lazy<TimeZone> = lazy {
        TimeZones.getUtcTimeZone()
    }

    private val utcZone: TimeZone
        get() = utcZoneLazy.value

    private fun zoneIdOf(zone: TimeZone): ZoneId {
        return ZoneId.of(zone.id)
    }

    fun formatDateList(dates: List<DateListProperty>, isAllDay: Boolean): String {
        // 전체 일정의 경우 UTC 사용 해야해서 T000000Z을 붙임
        val format = SimpleDateFormat("yyyyMMdd'T'000000'Z'", Locale.US)
        format.timeZone = utcZone
        val buffer = LinkedList<String>()
        // The first property's zone becomes the zone for the whole list. An empty list yields an
        // empty string.
        val first = dates.firstOrNull()
        val timeZone = first?.dates?.timeZone
        for (prop in dates) {
            val type = prop.dates.type
            when (type) {
                Value.DATE_TIME -> {
                    // Properties are changed in place. With no shared zone, each non-UTC date-time
                    // is switched to UTC; otherwise each one is moved to the first property's
                    // zone, so all values written use a single zone.
                    if (timeZone == null && !prop.dates.isUtc) {
                        prop.setUtc(true)
                    } else if (timeZone != null && prop.timeZone != timeZone) {
                        prop.timeZone = timeZone
                    }
                    if (isAllDay) {
                        for (date in prop.dates) {
                            // The UTC formatter keeps only the UTC calendar day. So 03:00 on a
                            // given day at UTC+9 is written as the previous day with T000000Z.
                            buffer.add(format.format(date))
                        }
                    } else {
                        // prop.value is the property's own comma-separated text, expressed in the
                        // zone aligned above.
                        buffer.add(prop.value)
                    }
                }
                // DATE values take the midnight-UTC form whatever isAllDay is. Other value types,
                // such as periods, are skipped.
                Value.DATE -> for (date in prop.dates) {
                    buffer.add(format.format(date))
                }
            }
        }
        val builder = StringBuilder()
        if (timeZone != null) {
            builder.append(timeZone.id)
            builder.append(';')
        }
        builder.append(buffer.joinToString(","))
        return builder.toString()
    }

    @Throws(Exception::class)
    fun <T : DateListProperty> parseRecur(recur: String, type: Class<T>, isAllDay: Boolean): T {
        var recur = recur
        val timeZone: net.fortuna.ical4j.model.TimeZone?
        val index = recur.indexOf(";")
        if (index != -1) {
            // Only the first ';' splits off the zone id, which is then looked up in the ical4j
            // registry.
            timeZone = DateTimeUtils.getTimeZoneRegistry().getTimeZone(recur.substring(0, index))
            recur = recur.substring(index + 1)
        } else {
            timeZone = null
        }

        val dates: DateList
        if (isAllDay) {
            dates = DateList(Value.DATE)
            val arr = recur.split(',')
            for (s in arr) {
                // Each part is parsed as a date-time and cut to a date. The zone prefix is not
                // applied here, so all-day results carry no zone.
                dates.add(Date(DateTime(s)))
            }
        } else {
            // Without a zone prefix the date-times are marked UTC, which matches what
            // formatDateList writes when it has no zone.
            dates = DateList(recur, Value.DATE_TIME, timeZone)
            if (timeZone == null) {
                dates.isUtc = true
            }
        }

        try {
            // T must declare a constructor that takes a single DateList. Only errors from this
            // reflective step are wrapped; parse errors from the lines above propagate unchanged.
            val constructor = type.getDeclaredConstructor(DateList::class.java)
            val result = constructor.newInstance(dates) as T
            val tz = dates.timeZone
            if (tz != null) {
                result.timeZone = tz
            }
            return result
        } catch (e: ParseException) {
            throw ParseException("Recur String Parse Exceptions : ${e.message}", -1)
        } catch (e: Exception) {
            throw Exception("Recur String Exceptions", e)
        }
    }

    fun getTimeZoneId(date: DateProperty): String {
        // Date-times give "Etc/UTC" when UTC, otherwise their own zone id, otherwise the device
        // zone. Date-only values give "UTC".
        return if (date.date is DateTime) {
            val tz = date.timeZone
            if (date.isUtc) "Etc/UTC" else if (tz != null) tz.id else TimeZone.getDefault().id
        } else {
            "UTC"
        }
    }

    private fun resolveZoneId(dateTime: DateTime): ZoneId {
        // The UTC flag takes precedence over any zone. A floating date-time with no zone is read
        // in the system default zone.
        if (dateTime.isUtc) {
            return ZoneOffset.UTC
        }
        val id = dateTime.timeZone
        return if (id != null) zoneIdOf(id) ?: ZoneId.systemDefault() else ZoneId.systemDefault()
    }

    fun DateTime.toZonedDateTime(): ZonedDateTime {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(time), resolveZoneId(this))
    }

    fun ZonedDateTime.toDateTime(): DateTime {
        // toEpochSecond drops sub-second precision. Only ZoneOffset.UTC sets the UTC flag; a
        // region id such as "Etc/UTC" is not equal to it and goes through the registry lookup
        // instead.
        val result = DateTime(toEpochSecond() * 1000)
        if (zone == ZoneOffset.UTC) {
            result.isUtc = true
        } else {
            result.timeZone = DateTimeUtils.getTimeZoneRegistry().getTimeZone(zone.id)
        }
        return result
    }

    private fun toDuration(temporalAmount: TemporalAmount, position: Instant): Duration {
        return when (temporalAmount) {
            is Duration -> temporalAmount
            is Period -> {
                // A Period has no fixed length, so it is measured by adding it to a UTC calendar
                // at position. For example, P1M from a position in a 31-day month gives 31 days.
                // Days are added first, then months, then years.
                val calendar = Calendar.getInstance(utcZone)
                calendar.timeInMillis = position.toEpochMilli()
                calendar.add(Calendar.DAY_OF_MONTH, temporalAmount.days)
                calendar.add(Calendar.MONTH, temporalAmount.months)
                calendar.add(Calendar.YEAR, temporalAmount.years)
                Duration.ofMillis(calendar.timeInMillis - position.toEpochMilli())
            }
            else -> {
                LogWriter.error("MpCalendarBatchUtils", -1L, "TemporalAmount must be Period or Duration")
                throw IllegalArgumentException("TemporalAmount must be Period or Duration")
            }
        }
    }

    fun TemporalAmount.toIcalDuration(position: Instant): String {
        val builder = StringBuilder().append('P')
        return when (this) {
            is Duration -> {
                var second = this.seconds
                // A negative duration gets '-' in front of 'P'; for example, minus one hour gives
                // "-PT1H".
                if (second < 0L) {
                    builder.insert(0, '-')
                    second = -second
                }
                if (second == 0L) {
                    "P0S"
                } else {
                    // Seconds are split into weeks, days, hours, minutes and seconds, and
                    // fractional seconds are ignored. For example, 90,061 s gives "P1DT1H1M1S".
                    val week = second / 604800
                    var t = second - week * 604800
                    val day = t / 86400
                    t -= day * 86400
                    val hour = t / 3600
                    t -= hour * 3600
                    val minute = t / 60
                    t -= minute * 60
                    val sec = t
                    // Weeks are used only when nothing else remains: 1,209,600 s gives "P2W", but
                    // 8 days and 1 hour gives "P8DT1H".
                    if (week != 0L && day == 0L && hour == 0L && minute == 0L && sec == 0L) {
                        return builder.append(week).append("W").toString()
                    }
                    if (week * 7 + day != 0L) {
                        builder.append(day + week * 7).append("D")
                    }
                    if (hour != 0L || minute != 0L || sec != 0L) {
                        builder.append("T")
                        if (hour != 0L) {
                            builder.append(hour).append("H")
                        }
                        if (minute != 0L) {
                            builder.append(minute).append("M")
                        }
                        if (sec != 0L) {
                            builder.append(sec).append("S")
                        }
                    }
                    builder.toString()
                }
            }
            is Period -> {
                // The day count is truncated, so leftover hours are lost. P14D gives "P2W" and P0D
                // gives "P0D". For a negative period the sign follows the 'P', giving for example
                // "P-3D".
                var day = toDuration(this, position).toDays().toInt()
                if (day < 0) {
                    builder.append("-")
                    day = -day
                }
                if (day > 0 && day % 7 == 0) {
                    builder.append(day / 7).append("W")
                } else {
                    builder.append(day).append("D")
                }
                builder.toString()
            }
            else -> {
                LogWriter.error("MpCalendarBatchUtils", -1L, "Only Duration and Period is supported")
                throw NotImplementedError("Only Duration and Period is supported")
            }
        }
    }

    fun LocalDate.toIcalDate(): Date {
        // The fields are set on a calendar in the zone ical4j uses for date values, so the date is
        // taken as that zone's calendar day.
        val calendar = Calendar.getInstance(TimeZones.getDateTimeZone())
        calendar.set(year, monthValue - 1, dayOfMonth, 0, 0, 0)
        return Date(calendar)
    }

    fun Date.toLocalDate(): LocalDate {
        // The day is read in UTC, so an instant at local midnight in a zone east of UTC lands on
        // the previous date.
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneOffset.UTC).toLocalDate()
    }
}
