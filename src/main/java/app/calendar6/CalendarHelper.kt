/*
 * Turns dates, time spans, weekday sets and event reminders into display text through app string
 * resources. It also builds day lists for week views, month grids and a per-day event lookup. The
 * companion keeps no state of its own beyond the injected account preferences, which are read
 * fresh on each access of the week-start and display-count properties. Helpers feed one another:
 * describeAlarm chooses between formatReminderDay and formatDuration, and formatReminderDay and
 * sortAlarms both rely on splitDaysMinutes. buildMonthGrid sizes its grid from gridOffsets, which
 * depends on the configured first day of the week.
 */
package app.calendar6

import android.text.format.DateUtils
import com.dallanor.aeolos.AeolosBase.Companion.appContext
import com.dallanor.aeolos2.R
import app.calendar5.EventAlarm
import app.calendar5.EventData
import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.prefs.AccountPreferences
import app.util.DateFormatter

class CalendarHelper {
    companion object Formatter : KoinComponent {
        private val settings: AccountPreferences by inject()
        /**
         * Half-open, so it holds 0 through 6.
         */
        val dayRange: IntRange = 0 until 7

        fun formatDate(time: DateTime, isSummary: Boolean): String {
            val year = time.year.toString()
            val month = DateFormatter.formatMonth(appContext, time.monthOfYear)
            val day = time.dayOfMonth.toString()
            // The weekday goes through CalendarDay, so formatWeekday gets the same Sunday-first
            // number that CalendarDay.toString passes.
            val week = DateFormatter.formatWeekday(appContext, CalendarDay(time).dayOfWeek)

            return if (isSummary) {
                String.format(appContext.getString(R.string.calendar_detail_date_format_summary), month, day)
            } else {
                String.format(appContext.getString(R.string.calendar_detail_date_format), year, month, day, week)
            }
        }

        fun formatTimeRange(start: DateTime, end: DateTime): String {
            var (beginHour, beginMin) = Pair(start.hourOfDay, start.minuteOfHour)
            var (endHour, endMin) = Pair(end.hourOfDay, end.minuteOfHour)

            // AM or PM is chosen from the 24-hour value before the hours are rewritten below,
            // since afterwards 13 and 1 look the same.
            val beginAmPm = when {
                beginHour >= 12 -> appContext.resources.getString(R.string.calendar_hour_pm)
                else -> appContext.resources.getString(R.string.calendar_hour_am)
            }
            val endAmPm = when {
                endHour >= 12 -> appContext.resources.getString(R.string.calendar_hour_pm)
                else -> appContext.resources.getString(R.string.calendar_hour_am)
            }

            // Converts to 12-hour form: 13 becomes 1, 0 becomes 12, and 12 stays 12 with PM
            // already picked.
            if (beginHour > 12) beginHour -= 12
            if (endHour > 12) endHour -= 12
            if (beginHour == 0) beginHour = 12
            if (endHour == 0) endHour = 12

            return String.format(appContext.getString(R.string.calendar_time_format2), beginAmPm, beginHour, beginMin, endAmPm, endHour, endMin)
        }

        /**
         * Indexes 0 to 6 are read, so the array needs at least seven entries. Index i is named as
         * weekday i + 1, so true at 0 and 2 gives the names for 1 and 3 joined by a comma.
         */
        fun formatDaysOfWeek(dayOfWeekList: BooleanArray): String {
            val result = StringBuffer()
            var i = 0
            while (i < 7) {
                if (dayOfWeekList[i]) {
                    result.append(DateFormatter.formatWeekday(appContext, i + 1))
                    result.append(", ")
                }
                i++
            }

            var weekdays = result.toString()
            if (weekdays.isNotEmpty()) {
                // drop the trailing ", "
                weekdays = weekdays.removeRange(weekdays.length - 2, weekdays.length).toString()
            }
            return weekdays
        }

        fun formatEventTime(start: DateTime, end: DateTime, mpDate: CalendarDay, isAllDay: Boolean): String {
            var (beginHour, beginMin) = Pair(start.hourOfDay, start.minuteOfHour)
            var (endHour, endMin) = Pair(end.hourOfDay, end.minuteOfHour)

            val beginAmPm = when {
                beginHour >= 12 -> appContext.resources.getString(R.string.calendar_hour_pm)
                else -> appContext.resources.getString(R.string.calendar_hour_am)
            }
            val endAmPm = when {
                endHour >= 12 -> appContext.resources.getString(R.string.calendar_hour_pm)
                else -> appContext.resources.getString(R.string.calendar_hour_am)
            }

            if (beginHour > 12) beginHour -= 12
            if (endHour > 12) endHour -= 12
            if (beginHour == 0) beginHour = 12
            if (endHour == 0) endHour = 12

            // The all-day check comes first, so for all-day events the converted hours go unused.
            return when {
                isAllDay -> appContext.getString(R.string.calendar_allDay)
                CalendarDay(start.millis) == CalendarDay(end.millis) -> appContext.getString(R.string.calendar_time_format5)
                    .format(beginAmPm, beginHour, beginMin, endAmPm, endHour, endMin)
                else -> appContext.getString(R.string.calendar_time_format5)
                    .format(beginAmPm, beginHour, beginMin, endAmPm, endHour, endMin)
            }
        }

        /**
         * These getters read the preferences on each access, so changed settings take effect at
         * once.
         */
        val firstDayOfWeek: Weekday get() = settings.calendarFirstDayOfWeek
        val dayCount: Int get() = settings.calendarScheduleDisplayEnd
        val maxAlarmCount: Int get() = settings.calendarScheduleDisplayStart

        // Splits a reminder offset into whole days before and the remaining minutes of that day
        private fun splitDaysMinutes(minute: Long): Pair<Int, Long> {
            var daysMinutes = minute

            var days = 0
            // Negative offsets are lifted one day of 1440 minutes at a time: -90 gives 1 day and
            // 1350 minutes, and -1441 gives 2 days and 1439. Zero or positive input comes back
            // unchanged with 0 days.
            if (daysMinutes < 0) {
                while (daysMinutes < 0) {
                    daysMinutes += 1440
                    days++
                }
            }

            return Pair(days, daysMinutes)
        }

        fun formatReminders(reminders: List<EventAlarm>, isAllDay: Boolean, isEdit: Boolean): String {
            return when {
                // With no reminders, the edit screen and the display use different placeholder
                // text.
                reminders.isEmpty() -> appContext.resources.getString(if (isEdit) R.string.calendar_edit_reminder_default else R.string.setting_alarm_none)
                else -> reminders.joinToString(", ") { alarm -> describeAlarm(alarm, isAllDay) }
            }
        }

        fun sortAlarms(alarms: List<EventAlarm>, isAllDay: Boolean): List<EventAlarm> {
            // Notification alarms sort before others. For timed events, larger offsets come first.
            // For all-day events, the order is by fewer days before, then by earlier minute within
            // that day.
            return alarms.sortedWith(Comparator { first, second ->
                if (first.type != second.type) {
                    if (first.type == EventAlarm.AlarmAction.NOTIFICATION) -1 else 1
                } else if (!isAllDay) {
                    (second.minutes - first.minutes).toInt()
                } else {
                    val (firstDays, firstMinutes) = splitDaysMinutes(first.minutes)
                    val (secondDays, secondMinutes) = splitDaysMinutes(second.minutes)
                    if (firstDays != secondDays) {
                        firstDays - secondDays
                    } else {
                        (firstMinutes - secondMinutes).toInt()
                    }
                }
            })
        }

        /**
         * Computed on each read, so it moves forward after midnight, unlike the flags stored in
         * CalendarDay.
         */
        val today: DateTime get() = DateTime.now().withTimeAtStartOfDay()

        /** The current time (not truncated to the day). */
        fun now(): DateTime = DateTime.now()

        /** This companion, for callers that read the display settings through a formatter. */
        val formatter: Formatter get() = this

        /**
         * True when both days fall in the same month of the same year (the month grids dim the
         * days of the neighbouring months with it).
         */
        fun isSameCalendarDay(first: CalendarDay, second: CalendarDay): Boolean =
                first.year == second.year && first.dateTime.monthOfYear == second.dateTime.monthOfYear

        fun isSameMonth(first: CalendarDay, second: CalendarDay): Boolean = isSameCalendarDay(first, second)

        /** Weekday names of the set entries, as formatDaysOfWeek. */
        fun formatWeekdays(dayOfWeekList: BooleanArray): String = formatDaysOfWeek(dayOfWeekList)

        /** One reminder as text, as describeAlarm. */
        fun formatAlarm(alarm: EventAlarm, isAllDay: Boolean): String = describeAlarm(alarm, isAllDay)

        private fun formatDuration(durationMinutes: Long): String {
            // An offset of 0 gives empty text; describeAlarm sends 0 to its own string for timed
            // events.
            if (durationMinutes == 0L) {
                return ""
            }
            val result = StringBuffer()
            // Parts use the absolute value and the sign picks after or ago. For example, -1500
            // gives 1 day and 1 hour followed by the ago string, since 1500 is 1440 plus 60.
            val days = Math.abs(durationMinutes) / 1440
            val hours = Math.abs(durationMinutes) % 1440 / 60
            val minutes = Math.abs(durationMinutes) % 1440 % 60
            if (days != 0L) {
                result.append("$days ")
                result.append(appContext.resources.getQuantityString(R.plurals.calendar_day2, days.toInt()))
                result.append(" ")
            }
            if (hours != 0L) {
                result.append("$hours ")
                result.append(appContext.resources.getQuantityString(R.plurals.calendar_hour, hours.toInt()))
                result.append(" ")
            }
            if (minutes != 0L) {
                result.append("$minutes ")
                result.append(appContext.resources.getQuantityString(R.plurals.calendar_minute, minutes.toInt()))
                result.append(" ")
            }
            result.append(appContext.resources.getString(if (durationMinutes > 0) R.string.calendar_after else R.string.calendar_ago))
            return result.toString()
        }

        // All-day reminder text: days before the event and the time of day (noon when no minutes are set)
        private fun formatReminderDay(minutes: Long): String {
            // For -900 minutes the split is 1 day and 540 minutes, so the time is nine o'clock and
            // the singular day string is filled with 1.
            val (days, minute) = splitDaysMinutes(minutes)
            val time = DateTime().withMillisOfDay(minute.toInt() * 60000 + (if (minute == 0L) 43200000 else 0))
            val hour = DateFormatter.formatTime(time, 2)
            // Any offset of zero or more uses the same-day string, whatever its size.
            val all_day_count = if (minutes >= 0) appContext.resources.getString(R.string.calendar_reminder_all_day_today)
            else if (days == 1) appContext.resources.getString(R.string.calendar_reminder_all_day)
            else appContext.resources.getString(R.string.calendar_reminder_all_days)
            return all_day_count
                .replace("{TIME}", hour)
                .replace("{DAY}", days.toString())
        }

        fun describeAlarm(alarm: EventAlarm, isAllDay: Boolean, prefixStatus: Boolean = false): String {
            val result = StringBuffer()
            // The optional prefix marks email alarms apart from all other alarm types.
            if (prefixStatus) {
                result.append(
                    when {
                        alarm.type == EventAlarm.AlarmAction.EMAIL -> appContext.resources.getString(R.string.calendar_noti_pre_mail)
                        else -> appContext.resources.getString(R.string.calendar_noti_pre_push)
                    }
                )
                result.append(" : ")
            }

            var temp = when {
                isAllDay -> formatReminderDay(alarm.minutes)
                alarm.minutes == 0L -> appContext.resources.getString(R.string.calendar_noti_start_schedule)
                else -> formatDuration(alarm.minutes)
            }

            result.append(temp)

            return result.toString()
        }

        /**
         * Seven consecutive days starting at the given time, not aligned to the configured week
         * start.
         */
        fun weekDays(dateTime: DateTime): List<CalendarDay> {
            val days = arrayListOf<CalendarDay>()
            val startOfWeek = 0
            val endOfWeek = 6
            for (i in startOfWeek..endOfWeek) {
                val item = dateTime.plusDays(i)
                days.add(CalendarDay(item))
            }
            return days
        }

        // Signed number of whole days from this time until the given millis
        fun DateTime.countDaysUntil(other: Long): Int {
            // Steps in fixed 24-hour units, so it counts elapsed days rather than calendar dates.
            // The first loop overshoots past other and the second steps back, giving the floor.
            // For example, 1.5 days ahead gives 1, and half a day behind gives -1.
            var currentDay = this.millis
            var numberOfDays = 0
            while (currentDay <= other) {
                numberOfDays++
                currentDay += DateUtils.DAY_IN_MILLIS
            }
            while (currentDay > other) {
                numberOfDays--
                currentDay -= DateUtils.DAY_IN_MILLIS
            }
            return numberOfDays
        }

        fun groupEventsByDay(events: List<EventData>): Map<CalendarDay, List<EventData>> {
            val eventsByDay = mutableMapOf<CalendarDay, MutableList<EventData>>()

            for (event in events) {
                // The end is taken one millisecond early, so an event ending exactly at midnight
                // is not listed on the following day. Each event joins the list of every day in
                // its span, in input order.
                val dates = DateRange(
                    CalendarDay(event.effectiveBegin),
                    CalendarDay(event.effectiveEnd - 1)
                ).iterator()

                for (date in dates) {
                    if (eventsByDay.containsKey(date)) {
                        eventsByDay[date]?.add(event)
                    } else {
                        eventsByDay[date] = mutableListOf(event)
                    }
                }
            }
            return eventsByDay
        }

        fun buildMonthGrid(dateTime: DateTime, mode: Boolean): List<CalendarDay> {
            val result = ArrayList<CalendarDay>()

            val monthBeginning = dateTime.withDayOfMonth(1)

            val (dow1, dow2) = gridOffsets(monthBeginning)
            val first = monthBeginning.minusDays(dow1)

            // mode always shows six weeks; otherwise only as many weeks as the month needs
            val size = when {
                mode -> 42
                // With 0 leading days, a 28-day February fills exactly four rows. A 31-day month
                // with 3 leading days gives 34 and so five rows of 35.
                dow2 == 28 -> 28
                dow2 <= 35 -> 35
                else -> 42
            }

            for (day in 0 until size) {
                result.add(CalendarDay(first.plusDays(day)))
            }
            return result
        }

        // Leading days before the month's first day, and that count plus the month's length
        private fun gridOffsets(monthBeginning: DateTime): Pair<Int, Int> {
            // Wraps the weekday gap into 0 to 6. For example, a month starting on Joda day 3 with
            // a first-day value of 5 gives -2, so 5 leading days.
            val dayDifference = monthBeginning.dayOfWeek - firstDayOfWeek.value
            val leadingDays = when {
                dayDifference < 0 -> dayDifference + 7
                dayDifference >= 7 -> dayDifference % 7
                else -> dayDifference
            }
            val daysThroughMonthEnd = monthBeginning.dayOfMonth().maximumValue + leadingDays
            return Pair(leadingDays, daysThroughMonthEnd)
        }

        fun isSameDay(first: CalendarDay, second: CalendarDay): Boolean {
            return isSameDay(first.dateTime, second.dateTime)
        }

        fun isSameDay(first: DateTime, second: DateTime): Boolean {
            // Compares year and day of year, so unlike isSameCalendarDay this needs the exact same
            // date.
            return first.year == second.year && first.dayOfYear == second.dayOfYear
        }

        fun startOfWeek(dateTime: DateTime, dayOfWeek: Weekday): DateTime {
            val weekday = dateTime.dayOfWeek

            // Days to step back. For a Saturday start, Saturday (Joda 6) gives 0, Sunday gives 1
            // and Monday gives 2. For a Sunday start, Sunday (Joda 7) maps to 0.
            val daysUntilStart = when (dayOfWeek) {
                Weekday.SUNDAY -> weekday % 7
                Weekday.MONDAY -> weekday - 1
                Weekday.SATURDAY -> if (weekday < 6) weekday + 1 else weekday - 6
            }

            // The result is truncated to midnight, whatever time dateTime held.
            return dateTime.minusDays(daysUntilStart).withTimeAtStartOfDay()
        }
    }
}
