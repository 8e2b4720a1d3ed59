package app.util

import android.content.Context
import android.text.format.DateFormat
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date and time texts of the app, on joda-time. The numbered styles are the ones the screens pass:
 *  0 yyyyMMdd, 1 yyyy.MM.dd HH:mm:ss, 2 HH:mm, 3 yyyy.MM.dd HH:mm, 4 yyyy.MM.dd (E),
 *  5 MM.dd (E), 6 M/d (E), 7 yyyy.MM.dd (E) HH:mm, 8 yyyy.MM.dd (E), 9 yyyy.MM.dd HH:mm,
 *  10 yyyy.MM.dd.
 * A value that is not a valid date (null, or the epoch placeholder of [defaultDateTime]) gives "".
 */
object DateFormatter {

    private val PATTERNS = arrayOf(
        "yyyyMMdd",
        "yyyy.MM.dd HH:mm:ss",
        "HH:mm",
        "yyyy.MM.dd HH:mm",
        "yyyy.MM.dd (E)",
        "MM.dd (E)",
        "M/d (E)",
        "yyyy.MM.dd (E) HH:mm",
        "yyyy.MM.dd (E)",
        "yyyy.MM.dd HH:mm",
        "yyyy.MM.dd",
    )

    /** The placeholder for "no date": the epoch. */
    @JvmStatic
    fun defaultDateTime(): DateTime = DateTime(0L)

    /** Same placeholder as [defaultDateTime]. */
    @JvmStatic
    fun emptyDateTime(): DateTime = DateTime(0L)

    @JvmStatic
    fun now(): DateTime = DateTime.now()

    /** A time far in the future (year 9999), for "scheduled, not yet sent". */
    @JvmStatic
    fun getFutureDateTime(): DateTime = DateTime(9999, 12, 31, 23, 59, 59)

    /** False for null and for the "no date" placeholder. */
    @JvmStatic
    fun isValid(dateTime: DateTime?): Boolean = dateTime != null && dateTime.millis > 0L

    /** Millis of 00:00 of the day of millis, in the default zone. */
    @JvmStatic
    fun startOfDay(millis: Long): Long = DateTime(millis).withTimeAtStartOfDay().millis

    /** The same time with seconds and millis set to 0. */
    @JvmStatic
    fun stripSeconds(dateTime: DateTime): DateTime = dateTime.withSecondOfMinute(0).withMillisOfSecond(0)

    @JvmStatic
    fun stripSeconds(millis: Long): Long = stripSeconds(DateTime(millis)).millis

    @JvmStatic
    fun is24Hour(context: Context): Boolean = DateFormat.is24HourFormat(context)

    private fun toDateTime(value: Any?): DateTime? = when (value) {
        null -> null
        is DateTime -> value
        is Long -> DateTime(value)
        is Date -> DateTime(value)
        is Calendar -> DateTime(value.timeInMillis)
        is LocalDate -> value.toDateTimeAtStartOfDay()
        is String -> if (value.isBlank()) null else runCatching { DateTime.parse(value) }.getOrNull()
            ?: runCatching { DateTimeFormat.forPattern(PATTERNS[10]).parseDateTime(value) }.getOrNull()
        else -> null
    }

    /** The value (DateTime, millis, Date, Calendar, LocalDate, ISO or style-10 text) in the numbered style. */
    @JvmStatic
    fun format(value: Any?, style: Int): String {
        val dateTime = toDateTime(value)
        if (!isValid(dateTime)) return ""
        val pattern = PATTERNS.getOrElse(style) { PATTERNS[0] }
        return DateTimeFormat.forPattern(pattern).withLocale(Locale.getDefault()).print(dateTime)
    }

    /**
     * A list date: the time for today, month and day for this year, the full date otherwise;
     * the time follows the device's 12/24 hour setting.
     */
    @JvmStatic
    @JvmOverloads
    fun format(value: Any?, context: Context, style: Int = -1): String {
        val dateTime = toDateTime(value)
        if (!isValid(dateTime)) return ""
        if (style >= 0) return format(dateTime, style)
        val now = DateTime.now()
        val pattern = when {
            dateTime!!.toLocalDate() == now.toLocalDate() -> if (is24Hour(context)) "HH:mm" else "a h:mm"
            dateTime.year == now.year -> "MM.dd"
            else -> "yyyy.MM.dd"
        }
        return DateTimeFormat.forPattern(pattern).withLocale(Locale.getDefault()).print(dateTime)
    }

    @JvmStatic
    fun formatDate(value: Any?, context: Context): String = format(value, context)

    /** "N주" style label of a week of the month (1-based). */
    @JvmStatic
    fun formatDate(context: Context, weekOfMonth: Int): String = weekOfMonthLabel(context, weekOfMonth)

    @JvmStatic
    @JvmOverloads
    fun formatDateTime(value: Any?, mode: Int = 3): String = format(value, mode)

    @JvmStatic
    fun formatShortDate(value: Any?, style: Int): String = format(value, style)

    /** Minutes of the day (0..1439) as HH:mm. */
    @JvmStatic
    fun formatTime(minutesOfDay: Int): String =
        String.format(Locale.US, "%02d:%02d", (minutesOfDay / 60) % 24, minutesOfDay % 60)

    @JvmStatic
    fun formatTime(minutesOfDay: Long): String = formatTime(minutesOfDay.toInt())

    @JvmStatic
    fun formatTime(value: Any?, style: Int): String = format(value, style)

    /** Name of month 1..12 in the default locale. */
    @JvmStatic
    fun monthName(context: Context, month: Int): String =
        DateTime(2000, month.coerceIn(1, 12), 1, 0, 0).monthOfYear().getAsText(Locale.getDefault())

    @JvmStatic
    fun formatMonth(context: Context, month: Int): String = monthName(context, month)

    /** Name of a day of the week, 1 = Sunday .. 7 = Saturday (as CalendarDay.dayOfWeek counts). */
    @JvmStatic
    fun weekdayName(context: Context, dayOfWeek: Int): String {
        val day = ((dayOfWeek - 2).mod(7)) + 1
        return DateTime(2024, 1, 1, 0, 0).withDayOfWeek(day).dayOfWeek().getAsText(Locale.getDefault())
    }

    @JvmStatic
    fun formatWeekday(context: Context, dayOfWeek: Int): String = weekdayName(context, dayOfWeek)

    @JvmStatic
    fun formatDayOfWeek(context: Context, dayOfWeek: Int): String = weekdayName(context, dayOfWeek)

    /** Short name of a day of the week (Sun, 일 …), 1 = Sunday .. 7 = Saturday. */
    @JvmStatic
    fun dayOfWeekName(context: Context, dayOfWeek: Int): String {
        val day = ((dayOfWeek - 2).mod(7)) + 1
        return DateTime(2024, 1, 1, 0, 0).withDayOfWeek(day).dayOfWeek().getAsShortText(Locale.getDefault())
    }

    /** Week of the month (1-based) that the date falls in. */
    @JvmStatic
    fun weekOfMonth(value: Any?): Int {
        val dateTime = toDateTime(value) ?: return 1
        return (dateTime.dayOfMonth - 1) / 7 + 1
    }

    /** Label of a week of the month: 1st .. 4th, and "last" for 5 or more (or -1). */
    @JvmStatic
    fun weekOfMonthLabel(context: Context, week: Int): String = when (week) {
        1 -> "1st"
        2 -> "2nd"
        3 -> "3rd"
        4 -> "4th"
        else -> "last"
    }

    /** Week of the month (1-based) of the date: the "nth" of a monthly rule on the nth weekday. */
    @JvmStatic
    fun getDayOfWeek(value: Any?): Int = weekOfMonth(value)
}
