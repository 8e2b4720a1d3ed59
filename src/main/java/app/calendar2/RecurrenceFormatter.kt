/*
 * Turns an EventRecurrence into a localized repeat phrase for daily, weekly, monthly or yearly
 * rules, followed by an optional end clause. formatRecurrence is the only public entry point. It
 * first reloads the three shared day-name arrays from resources, then builds the end clause, then
 * picks a plural string by freq. weekdayLabel and lookupDayLabel read those arrays, so they give
 * correct labels only after loadDayNames has run. Frequencies other than 4 to 7 yield an empty
 * string.
 */
package app.calendar2

import android.content.Context
import app.recurrence.EventRecurrence
import android.content.res.Resources
import android.text.format.DateUtils
import android.util.TimeFormatException
import app.calendar3.DateTimeUtils
import app.util.DateFormatter
import com.dallanor.aeolos2.R
import java.util.Calendar

object RecurrenceFormatter {
    /**
     * Each day-name array holds eight entries: a blank at index 0 and the days at 1 to 7, so the
     * index from weekdayLabel needs no offset. They start empty, so any lookup before loadDayNames
     * throws an index error.
     */
    private var longDayNames: Array<String> = arrayOf()
    private var shortDayNames: Array<String> = arrayOf()
    private var tinyDayNames: Array<String> = arrayOf()

    /**
     * day-of-week 비트와 length 유형에 따라 단일 요일 레이블을 반환합니다.
     */
    private fun weekdayLabel(day: Int, dayOfWeekLength: Int): String {
        // 요일 비트(0x10000 ~ 0x400000)를 1 ~ 7 인덱스로 변환
        val idx = when (day) {
            // Only these seven single-bit values are accepted. A combined mask or any other value
            // throws IllegalArgumentException, which propagates out of formatRecurrence.
            0x10000 -> 1
            0x20000 -> 2
            0x40000 -> 3
            0x80000 -> 4
            0x100000 -> 5
            0x200000 -> 6
            0x400000 -> 7
            else -> throw IllegalArgumentException("bad day argument: $day")
        }
        return lookupDayLabel(idx, dayOfWeekLength)
    }

    /**
     * day-of-week index에 대해 적절한 week 변수에 접근합니다.
     */
    private fun lookupDayLabel(dayOfWeek: Int, abbrev: Int): String = when (abbrev) {
        // Medium, short and shorter lengths all share the short array, and any unlisted length
        // also falls back to it.
        DateUtils.LENGTH_LONG -> longDayNames
        DateUtils.LENGTH_MEDIUM, DateUtils.LENGTH_SHORT, DateUtils.LENGTH_SHORTER -> shortDayNames
        DateUtils.LENGTH_SHORTEST -> tinyDayNames
        else -> shortDayNames
    }[dayOfWeek]

    /**
     * RRULE 종료 문자열(종료일 또는 반복횟수)을 국제화된 형식으로 포맷합니다.
     */
    private fun formatEndClause(
        context: Context, r: Resources, recurrence: EventRecurrence, includeEndString: Boolean
    ): String {
        if (!includeEndString) {
            return ""
        }
        val b = StringBuilder()
        // until: 반복 종료일
        val until = recurrence.until
        if (until != null) {
            try {
                // An until value that parses to null or throws TimeFormatException adds nothing,
                // and the caller still gets the repeat phrase without a date.
                val endCalendar = DateTimeUtils.parseCalendar(until)
                if (endCalendar != null) {
                    val dateString =
                        DateUtils.formatDateTime(context, endCalendar.timeInMillis, DateUtils.FORMAT_NUMERIC_DATE)
                    b.append(String.format(context.getString(R.string.endByDate), dateString))
                }
            } catch (e: TimeFormatException) {
                // ignore
            }
        }
        // count: 반복 횟수
        val count = recurrence.count
        // Until and count are checked independently, so a rule carrying both gets both clauses,
        // date first. For a count of 5, the 5 both selects the plural form and fills its format
        // argument.
        if (count > 0) {
            b.append(r.getQuantityString(R.plurals.endByCount, count, count))
        }
        return b.toString()
    }

    /**
     * 요일 이름을 로드합니다.
     */
    private fun loadDayNames(context: Context) {
        longDayNames = arrayOf(
            context.resources.getString(R.string.week_long_blank),
            context.resources.getString(R.string.week_long_1),
            context.resources.getString(R.string.week_long_2),
            context.resources.getString(R.string.week_long_3),
            context.resources.getString(R.string.week_long_4),
            context.resources.getString(R.string.week_long_5),
            context.resources.getString(R.string.week_long_6),
            context.resources.getString(R.string.week_long_7)
        )

        shortDayNames = arrayOf(
            context.resources.getString(R.string.week_short_blank),
            context.resources.getString(R.string.week_short_1),
            context.resources.getString(R.string.week_short_2),
            context.resources.getString(R.string.week_short_3),
            context.resources.getString(R.string.week_short_4),
            context.resources.getString(R.string.week_short_5),
            context.resources.getString(R.string.week_short_6),
            context.resources.getString(R.string.week_short_7)
        )

        tinyDayNames = arrayOf(
            context.resources.getString(R.string.week_tiny_blank),
            context.resources.getString(R.string.week_tiny_1),
            context.resources.getString(R.string.week_tiny_2),
            context.resources.getString(R.string.week_tiny_3),
            context.resources.getString(R.string.week_tiny_4),
            context.resources.getString(R.string.week_tiny_5),
            context.resources.getString(R.string.week_tiny_6),
            context.resources.getString(R.string.week_tiny_7)
        )
    }

    /**
     * 반복 문자열을 생성합니다.
     *
     * @param r
     * 그 자원(자원)은 로컬라이제이션 자원이다.
     * @param recurrence
     * 이벤트 반복 일정입니다.
     * @param includeEndString
     * true일 경우 반복종료 문자열을 포함합니다.
     * @return 반복 문자열을 반환합니다.
     */
    fun formatRecurrence(
        context: Context, r: Resources, recurrence: EventRecurrence, includeEndString: Boolean
    ): String {
        // Reloaded on every call, so the labels follow the resources of the Context passed in.
        loadDayNames(context)

        // Get the field values we care about.
        // interval: 반복 간격, freq: 반복 주기(4 일, 5 주, 6 월, 7 년)
        val interval = recurrence.interval.coerceAtLeast(1)
        // Because interval was clamped, a value of 0 or -3 renders as 1. The end clause is built
        // before freq is checked, so it is computed even when an unsupported freq returns an empty
        // string.
        val endString = formatEndClause(context, r, recurrence, includeEndString)
        when (recurrence.freq) {
            4 -> return r.getQuantityString(
                R.plurals.event_recurrence_day, interval, interval
            ) + endString

            5 -> {
                // bydayCount: 요일 개수, byday: 요일 비트 목록, startDate: 시작일
                val string = StringBuilder()
                // LENGTH_MEDIUM is mapped to the short array by lookupDayLabel.
                val length = if (recurrence.bydayCount == 1) DateUtils.LENGTH_LONG else DateUtils.LENGTH_MEDIUM
                val dayOfWeekString = if (recurrence.bydayCount > 0) {
                    // The last label is appended without a trailing separator. For example, bydayCount = 3
                    // gives "Mon, Tue, Wed".
                    val count = recurrence.bydayCount - 1
                    for (i in 0 until count) {
                        // Here byday must be non-null and hold at least bydayCount entries, or the
                        // !! or the index throws.
                        string.append(weekdayLabel(recurrence.byday!![i], length))
                        string.append(", ")
                    }
                    string.append(
                        weekdayLabel(
                            recurrence.byday!![count], length
                        )
                    )
                    string.toString()
                } else {
                    // With no byday and no start date, the whole phrase is dropped, end clause
                    // included.
                    val startDate = recurrence.startDate ?: return ""
                    // The result of calendarDay2Day must be one of weekdayLabel's seven bits, or
                    // the call throws.
                    weekdayLabel(
                        EventRecurrence.calendarDay2Day(startDate.get(Calendar.DAY_OF_WEEK)),
                        DateUtils.LENGTH_LONG
                    )
                }
                return r.getQuantityString(
                    R.plurals.event_recurrence_week, interval, interval, dayOfWeekString
                ) + endString
            }

            6 -> {
                // bydayCount = 0 repeats on the start date's day of month, and 1 on its nth weekday.
                // Any other count returns "".
                if (recurrence.bydayCount == 0) {
                    // Monthly and yearly rules require startDate, and a null start date throws
                    // through !!.
                    val dayOfMonth = recurrence.startDate!![Calendar.DAY_OF_MONTH]
                    return r.getQuantityString(
                        R.plurals.event_recurrence_month, interval, interval, dayOfMonth
                    ) + endString
                }
                if (recurrence.bydayCount == 1) {
                    val dayNum = (recurrence.startDate!![Calendar.DAY_OF_WEEK])
                    // Gives which occurrence of that weekday the date is. Days 1 to 7 give 1, day
                    // 15 gives (14 / 7) + 1 = 3, and days 29 to 31 give 5.
                    val weekNum = ((recurrence.startDate!![Calendar.DAY_OF_MONTH] - 1) / 7) + 1
                    val dayString = DateFormatter.weekOfMonthLabel(context, weekNum)
                    // Unlike the weekly branch, this passes the raw Calendar.DAY_OF_WEEK value to
                    // weekdayName, not a day bit.
                    val weekString = DateFormatter.weekdayName(context, dayNum)
                    return r.getQuantityString(
                        R.plurals.event_recurrence_month2,
                        interval,
                        interval,
                        String.format("%s %s", dayString, weekString)
                    ) + endString
                }
                return ""
            }

            7 -> {
                // Calendar.MONTH is zero-based, so January's 0 becomes 1 before monthName is
                // called.
                val monthString = DateFormatter.monthName(context, recurrence.startDate!![Calendar.MONTH] + 1)
                val numString = recurrence.startDate!![Calendar.DAY_OF_MONTH]
                return r.getQuantityString(
                    R.plurals.event_recurrence_year, interval, interval, monthString, numString
                ) + endString
            }
        }
        return ""
    }
}
