/*
 * Static helpers over recurrence rules, parsed with EventRecurrence and expanded with
 * RecurrenceProcessor. One helper bounds an original rule to a time range. Another moves a start
 * to a later occurrence when the first occurrence misses the by-day weekdays. A third counts
 * occurrences. Each call builds its own parser and expander, so calls share no state.
 */
package recurrence

import android.text.format.DateUtils
import android.text.format.Time
import app.calendar3.DateTimeUtils
import app.log.LogWriter
import app.recurrence.EventRecurrence
import app.recurrence.RecurrenceProcessor
import app.recurrence.RecurrenceSet
import java.util.ArrayList
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

class RecurrenceHelper {
    companion object {
        private val tag: String = RecurrenceHelper::class.java.simpleName

        /**
         * Returns the original rule bounded to the range, plus the exception rule, as strings. A
         * counted original rule gets its count replaced by the number of occurrences between
         * rangeStartMillis and rangeEndMillis, expanded from rangeStartMillis. An uncounted one
         * gets an until one day before rangeEndMillis.
         */
        fun adjustRecurrence(origRRule: String, excepRRule: String, rangeStartMillis: Long,
                             rangeEndMillis: Long): Pair<String, String> {
            val origRecurrence = EventRecurrence().apply { parse(origRRule) }
            val excepRecurrence = EventRecurrence().apply {
                // A blank exception rule leaves a default EventRecurrence, which is still serialized in the
                // result.
                if (excepRRule.isNotBlank()) {
                    parse(excepRRule)
                }
            }
            LogWriter.verbose(tag, -1L, "origRecurrence: $origRecurrence, excepRecurrence: $excepRecurrence")

                        if (origRecurrence.count != 0) {
                val ruleSource = RecurrenceSet(origRRule, null, null, null)
                val expander = RecurrenceProcessor()
                val eventTime = Time().apply { set(rangeStartMillis) }
                val recurrences = expander.expand(eventTime, ruleSource, rangeStartMillis, rangeEndMillis)
                LogWriter.verbose(tag, -1L, "recurrences size: ${recurrences.size}")

                // Example: COUNT=10 with 4 occurrences in range gives the original COUNT=4; when
                // both rule strings are identical, the exception keeps the remaining 6.
                origRecurrence.count = recurrences.size
                if (origRRule == excepRRule) {
                    excepRecurrence.count -= recurrences.size
                }
            } else {
                // Until falls one day before rangeEndMillis at the same time of day, in the
                // default time zone; a range ending on the 15th gives an until on the 14th.
                val until = Calendar.getInstance().apply {
                    timeInMillis = rangeEndMillis
                    add(Calendar.DAY_OF_YEAR, -1)
                }
                origRecurrence.until = DateTimeUtils.formatCalendar(until)
            }

            return Pair(origRecurrence.toString(), excepRecurrence.toString())
        }

        /**
         * Returns start when the first occurrence within a week of start falls on a by-day
         * weekday, and otherwise the second occurrence. A rule with no by-day list, an unmapped
         * flag, or fewer than two occurrences that week returns start unchanged.
         */
        fun nextMatchingStart(rRule: String, start: Long): Long {
            val recurrence = EventRecurrence().apply { parse(rRule) }
            val byday = recurrence.byday ?: return start
            // by-day flags mapped to Joda day-of-week values
            val weekdays = byday.mapTo(ArrayList<Int>(byday.size)) {
                when (it) {
                    EventRecurrence.MO -> DateTimeConstants.MONDAY
                    EventRecurrence.TU -> DateTimeConstants.TUESDAY
                    EventRecurrence.WE -> DateTimeConstants.WEDNESDAY
                    EventRecurrence.TH -> DateTimeConstants.THURSDAY
                    EventRecurrence.FR -> DateTimeConstants.FRIDAY
                    EventRecurrence.SA -> DateTimeConstants.SATURDAY
                    EventRecurrence.SU -> DateTimeConstants.SUNDAY
                    else -> return start
                }
            }

            val source = RecurrenceSet(rRule, null, null, null)
            val expander = RecurrenceProcessor()
            val eventTime = Time().apply { set(start) }
            val occurrences = expander.expand(eventTime, source, start, start + DateUtils.WEEK_IN_MILLIS)
            if (occurrences.size < 2) {
                return start
            } else {
                // Joda gives dayOfWeek in the default time zone, 1 for Monday through 7 for
                // Sunday, the same values as the mapped list.
                val occurrenceDay = DateTime(occurrences[0]).dayOfWeek
                return when {
                    occurrenceDay in weekdays -> start
                    else -> occurrences[1]
                }
            }
        }

        /**
         * When getLastOccurence reports -1, this returns -1 without expanding. Otherwise it
         * expands from start with -1 as the range end and returns the list size.
         */
        fun countOccurrences(rRule: String, start: Long): Int {
            val ruleSource = RecurrenceSet(rRule, null, null, null)
            val expander = RecurrenceProcessor()
            val eventTime = Time().apply { set(start) }

            if (expander.getLastOccurence(eventTime, ruleSource) == -1L) {
                return -1
            }

            return expander.expand(eventTime, ruleSource, start, -1L).size
        }
    }
}
