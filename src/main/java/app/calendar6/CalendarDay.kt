/*
 * Represents one calendar day, truncated to its start, with its millisecond bounds, flags relative
 * to today, neighbouring days and a Sunday-first weekday number. Equality, ordering and hashing
 * all rest on the day's start, so two times on the same day compare equal. Ranges of days are
 * built through DateRange.
 */
package app.calendar6

import com.dallanor.aeolos.AeolosBase.Companion.appContext
import com.dallanor.aeolos2.R
import org.joda.time.DateTime
import org.joda.time.Days
import app.util.DateFormatter
import java.util.Calendar

class CalendarDay @JvmOverloads constructor(time: DateTime = CalendarHelper.today) : Comparable<CalendarDay> {
    companion object

    val dateTime: DateTime = time.withTimeAtStartOfDay()
    val millis: Long = dateTime.millis
    /**
     * Last millisecond of the day. It is taken from the next day's start, so days of 23 or 25
     * hours get their true length.
     */
    val endMillis: Long = dateTime.plusDays(1).millis - 1

    /**
     * These flags are fixed when the object is built, so a day kept past midnight keeps its old
     * answers.
     */
    val isToday = CalendarHelper.today.millis == millis
    val isFuture = CalendarHelper.today.millis < millis
    val isPast = CalendarHelper.today.millis > millis
    val year = dateTime.year
    /**
     * Joda numbers Monday 1 to Sunday 7. This maps Sunday to 1 and Monday to 2, so Saturday
     * becomes 7.
     */
    val dayOfWeek = if (dateTime.dayOfWeek != 7) 1 + dateTime.dayOfWeek else 1

    val previousDay: CalendarDay by lazy { this.minusDays(1) }
    val nextDay: CalendarDay by lazy { this.plusDays(1) }
    /**
     * Joda clamps the day of month, so March 31 gives a previous month of February 28 or 29.
     */
    val previousMonth: CalendarDay by lazy { CalendarDay(dateTime.minusMonths(1)) }
    val nextMonth: CalendarDay by lazy { CalendarDay(dateTime.plusMonths(1)) }

    val tomorrow: CalendarDay
        get() = nextDay

    constructor(timeInMillis: Long) : this(DateTime(timeInMillis))

    /**
     * Positive when this day is later. For example, three days after other gives 3. Whole
     * calendar days are counted, so a span containing a shorter day still counts it as one.
     */
    fun daysBetween(other: CalendarDay): Int {
        return when {
            other == this -> 0
            // A later other is handled by swapping and negating, so Days.daysBetween is given the
            // earlier day first.
            other > this -> -other.daysBetween(this)
            else -> Days.daysBetween(other.dateTime, this.dateTime).days
        }
    }

    fun minusDays(days: Int) = this.plusDays(-days)
    fun plusDays(days: Int) = CalendarDay(dateTime.plusDays(days))

    /**
     * Inclusive on both ends: a length of 3 from the 10th covers the 10th to the 12th.
     */
    fun rangeOfLength(length: Int) = this..this.plusDays(length - 1)
    infix operator fun rangeTo(that: CalendarDay) = DateRange(this, that)
    fun toCalendar() = Calendar.getInstance().also { calendar -> calendar.timeInMillis = millis }

    override operator fun compareTo(other: CalendarDay) = when {
        this == other -> 0
        else -> millis.compareTo(other.millis)
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is CalendarDay -> false
        millis != other.millis -> false
        else -> true
    }

    /**
     * Built from year, month and day, so days that are equal by millis also hash alike.
     */
    override fun hashCode(): Int {
        var result = dateTime.year
        result = 31 * result + dateTime.monthOfYear
        result = 31 * result + dateTime.dayOfMonth
        return result
    }

    override fun toString() = with(appContext.resources) {
        getString(R.string.calendar_todo_header_format,
            DateFormatter.formatMonth(appContext, dateTime.monthOfYear), dateTime.dayOfMonth, DateFormatter.formatWeekday(appContext, dayOfWeek))
    }
}
