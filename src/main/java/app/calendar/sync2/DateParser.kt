package app.calendar.sync2

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

/**
 * Parses and formats the date strings of the servers: the REST API's ISO 8601 date-times and the
 * iCalendar/CalDAV basic forms (20240131T093000 and 20240131T093000Z).
 */
object DateParser {

    enum class Format(pattern: String, val utc: Boolean) {
        /** iCalendar local date-time; a trailing Z marks UTC. */
        DT("yyyyMMdd'T'HHmmss", false),
        /** ISO 8601 extended date-time in UTC, as the REST API takes it. */
        ZULU("yyyy-MM-dd'T'HH:mm:ss'Z'", true),
        /** iCalendar date-time in UTC (time-range bounds, LAST-MODIFIED, CREATED). */
        ZULU2("yyyyMMdd'T'HHmmss'Z'", true),
        /** Same basic UTC form, used for dates sent with a midnight suffix (birthdays). */
        ZULU3("yyyyMMdd'T'HHmmss'Z'", true),
        /** iCalendar date without time. */
        DATE("yyyyMMdd", false);

        internal val formatter: DateTimeFormatter =
            DateTimeFormat.forPattern(pattern).let { if (utc) it.withZoneUTC() else it }
    }

    /** The same formats under the names some callers use. */
    object DateFormat {
        val DT = Format.DT
        val DATE = Format.DATE
    }

    object Type {
        val ZULU2 = Format.ZULU2
        val ZULU3 = Format.ZULU3
    }

    object Zone {
        val ZULU = Format.ZULU
    }

    private val isoParser: DateTimeFormatter = ISODateTimeFormat.dateTimeParser().withOffsetParsed()

    /** Parses [value] in [format]; throws IllegalArgumentException when it doesn't match. */
    fun parse(value: String, format: Format): DateTime {
        val text = value.trim()
        if (format == Format.DT && text.endsWith("Z")) {
            return Format.ZULU2.formatter.parseDateTime(text)
        }
        return format.formatter.parseDateTime(text)
    }

    /**
     * Lenient parse of a server date: ISO 8601 (with or without offset) or the iCalendar basic
     * forms. Null for null, blank or unreadable input.
     */
    fun parse(value: String?): DateTime? {
        val text = value?.trim()
        if (text.isNullOrEmpty()) return null
        if (text.length == 8 && text.all { it.isDigit() }) {
            return try { parseDate(text) } catch (e: IllegalArgumentException) { null }
        }
        return try {
            isoParser.parseDateTime(text)
        } catch (e: IllegalArgumentException) {
            try {
                when {
                    text.length == 8 -> parseDate(text)
                    text.endsWith("Z") -> parse(text, Format.ZULU2)
                    else -> parse(text, Format.DT)
                }
            } catch (e2: IllegalArgumentException) {
                null
            }
        }
    }

    fun parseDateTime(value: String?): DateTime? = parse(value)

    /** An all-day date (yyyyMMdd) as midnight UTC. */
    fun parseDate(value: String): DateTime =
        LocalDate.parse(value.trim(), Format.DATE.formatter).toDateTimeAtStartOfDay(DateTimeZone.UTC)

    fun format(millis: Long, format: Format): String = format.formatter.print(millis)

    fun format(dateTime: DateTime, format: Format): String = format.formatter.print(dateTime)
}

/** Epoch milliseconds of a parsed date. */
fun DateTime.toMillis(): Long = millis
