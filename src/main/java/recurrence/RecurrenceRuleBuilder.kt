/*
 * Turns a RecurrenceModel, or an existing rule plus an end date, into a rule string wrapped in
 * RecurResult. buildRule fills an EventRecurrence from the model's frequency, interval, end
 * condition and monthly or weekly day choices. It returns an error status as soon as an end or
 * week-ordinal setting is unusable. Both builders finish through isValidRule, so a built rule can
 * still come back as UNSUITABLE_RULE_STRING.
 */
package recurrence

import app.calendar3.DateTimeUtils
import calendar.model.EndCondition
import calendar.model.MonthlyType
import calendar.model.RecurrenceFrequency
import app.recurrence.EventRecurrence
import java.util.Calendar

class RecurrenceRuleBuilder {
    /**
     * Error results carry an empty rule string, so callers must check recurStatus before using
     * ruleString.
     */
    private fun makeError(error: RecurStatus): RecurResult {
        return RecurResult(error, "")
    }

    /**
     * Accepts 1 through 5 and -1; 0, which weekly entries carry, fails, as does any other value.
     */
    private fun isValidWeekOrdinal(num: Int): Boolean {
        return num in 1..5 || num == -1
    }

    /**
     * Rejects any frequency other than daily, weekly, monthly and yearly, and any rule with both a
     * positive count and a non-blank until. Among the first bydayCount ordinals, two or more
     * passing ones fail the rule. Exactly one makes the result depend on freq equalling 6, and
     * none accepts the rule. bydayNum must be non-null whenever bydayCount is positive, or the !!
     * throws.
     */
    private fun isValidRule(er: EventRecurrence): Boolean {
        when {
            er.freq == RecurrenceFrequency.FREQ_DAILY.index ||
                    er.freq == RecurrenceFrequency.FREQ_WEEKLY.index ||
                    er.freq == RecurrenceFrequency.FREQ_MONTHLY.index ||
                    er.freq == RecurrenceFrequency.FREQ_YEARLY.index -> return when {
                er.count > 0 && !er.until.isNullOrBlank() -> return false
                else -> {
                    // Only the first bydayCount by-day entries count; an ordinal passes when it is 1..5 or
                    // -1, and weekly entries carry 0, so they never pass.
                    val nWeekCount = (0 until er.bydayCount).count { isValidWeekOrdinal(er.bydayNum!![it]) }
                    when {
                        nWeekCount > 1 -> return false
                        nWeekCount > 0 -> return er.freq == 6
                        else -> return true
                    }
                }
            }
            else -> return false
        }
    }

    /**
     * Steps run in order inside apply: end condition, then day data for the frequency, then
     * validation. Each early return inside apply exits buildRule itself with that error.
     */
    fun buildRule(model: RecurrenceModel): RecurResult {
        val er = EventRecurrence().apply {
            wkst = model.weekStart
            freq = model.frequency.index
            // An interval of 1 or less is stored as 0, while 3 stays 3.
            interval = if (model.interval <= 1) 0 else model.interval
            when (model.endType) {
                EndCondition.END_BY_DATE -> {
                    when (model.endDate) {
                        null -> {
                            return makeError(RecurStatus.END_DATE_EMPTY)
                        }
                        else -> {
                            model.endDate?.let {
                                // Count is cleared alongside until, so isValidRule never sees both
                                // set from this branch.
                                until = DateTimeUtils.formatCalendar(it)
                                count = 0
                            }
                        }
                    }
                }
                EndCondition.END_BY_COUNT -> {
                    // Until is cleared so a count rule carries no end date, and a count of 0 or
                    // less is rejected.
                    count = model.count
                    until = null
                    if (count <= 0) {
                        return makeError(RecurStatus.END_COUNT_INVALID)
                    }
                }
                else -> {
                    count = 0
                    until = null
                }
            }
            // With both counts zeroed before the frequency branches, the monthly allocation checks
            // always see 0 and allocate one-element arrays. Daily and yearly rules keep both
            // counts at 0.
            bydayCount = 0
            bymonthdayCount = 0

            when (model.frequency) {
                RecurrenceFrequency.FREQ_MONTHLY -> {
                    when (model.monthlyType) {
                        MonthlyType.MONTHLY_BY_DATE -> {
                            // A dayOfMonth of 0 or less adds no by-month-day entry.
                            if (model.dayOfMonth > 0) {
                                // The array is reused only when it exists and already holds an
                                // entry; bymonthdayCount is set to 1 after the write.
                                if (bymonthday == null || bymonthdayCount < 1) {
                                    bymonthday = IntArray(1)
                                }
                                bymonthday!![0] = model.dayOfMonth
                                bymonthdayCount = 1
                            }
                        }
                        MonthlyType.MONTHLY_BY_NTH_DAY_OF_WEEK -> {
                            // The model's default weekOfMonth of 0 fails here, so callers choosing
                            // this type must set it.
                            if (!isValidWeekOrdinal(model.weekOfMonth)) {
                                return makeError(RecurStatus.INVALID_RECURRENCE_WEEK_RANGE)
                            } else {
                                if (bydayCount < 1 || byday == null || bydayNum == null) {
                                    byday = IntArray(1)
                                    bydayNum = IntArray(1)
                                }
                                bydayCount = 1
                                byday!![0] = EventRecurrence.timeDay2Day(model.dayOfWeek)
                                bydayNum!![0] = model.weekOfMonth
                            }
                        }
                        else -> {
                            // No operation
                        }
                    }
                }
                RecurrenceFrequency.FREQ_WEEKLY -> {
                    var nCount = 0
                    // weekdays must hold at least seven entries, since indexes 0 through 6 are
                    // read.
                    for (i in 0..6) {
                        if (model.weekdays[i]) ++nCount
                    }
                    // Arrays may be longer than bydayCount; only the first bydayCount entries are meaningful.
                    if (bydayCount < nCount || byday == null || bydayNum == null) {
                        byday = IntArray(nCount)
                        bydayNum = IntArray(nCount)
                    }
                    bydayCount = nCount
                    // Slots are filled from the end so entries keep ascending weekday order. With
                    // days 1 and 3 checked, nCount is 2: day 3 goes to slot 1 and day 1 to slot 0.
                    // With none checked, bydayCount is 0 and nothing is written.
                    nCount--
                    for (i in 6 downTo 0) {
                        if (model.weekdays[i]) {
                            bydayNum!![nCount] = 0
                            byday!![nCount--] = EventRecurrence.timeDay2Day(i)
                        }
                    }
                }
                else -> {
                    // No operation
                }
            }
        }

        // Validation runs last, so the earlier end and week-range errors take priority over
        // UNSUITABLE_RULE_STRING.
        if (!isValidRule(er)) {
            return makeError(RecurStatus.UNSUITABLE_RULE_STRING)
        }

        return RecurResult(RecurStatus.NO_ERROR, er.toString())
    }

    /**
     * Replaces any end the parsed rule had with an until taken from end, clears any count, then
     * validates the result.
     */
    fun buildRuleWithEnd(rrule: String, end: Calendar): RecurResult {
        val er = EventRecurrence().apply {
            parse(rrule)
            until = DateTimeUtils.formatCalendar(end)
            if (count != 0) {
                count = 0
            }
        }

        if (!isValidRule(er)) {
            return makeError(RecurStatus.UNSUITABLE_RULE_STRING)
        }

        return RecurResult(RecurStatus.NO_ERROR, er.toString())
    }

    /**
     * Mutable input for buildRule, defaulting to a weekly, never-ending rule with interval 1.
     * count is read only for END_BY_COUNT and endDate only for END_BY_DATE. weekdays is read only
     * for weekly rules, and weekOfMonth with dayOfWeek only for MONTHLY_BY_NTH_DAY_OF_WEEK.
     */
    class RecurrenceModel {
        /**
         * Settable only inside the class; buildRule copies it into wkst.
         */
        var weekStart: Int = 0
            private set
        var frequency = RecurrenceFrequency.FREQ_WEEKLY
        var interval: Int = 1
        var endType = EndCondition.END_NEVER
        var endDate: Calendar? = null
        var count: Int = 5
        var weekdays = BooleanArray(7)
        var monthlyType = MonthlyType.MONTHLY_BY_DATE
        var weekOfMonth: Int = 0
        var dayOfWeek: Int = 0
        var dayOfMonth: Int = 0

        companion object
    }
}
