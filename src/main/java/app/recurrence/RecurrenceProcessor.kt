package app.recurrence

import android.text.format.Time
import net.fortuna.ical4j.model.DateTime
import net.fortuna.ical4j.model.Recur
import net.fortuna.ical4j.model.parameter.Value

/**
 * Expands a RecurrenceSet into occurrence start times, in the shape of Android's calendarcommon2
 * RecurrenceProcessor; the rule arithmetic is ical4j's.
 */
class RecurrenceProcessor {

    /**
     * Start times (epoch millis, ascending, without duplicates) of the occurrences that begin in
     * [rangeStartMillis, rangeEndMillis). A rangeEndMillis of -1 means no end; the rules must then
     * end by COUNT or UNTIL.
     */
    fun expand(dtStart: Time, recur: RecurrenceSet, rangeStartMillis: Long, rangeEndMillis: Long): LongArray {
        val startMillis = dtStart.toMillis(false)
        val rangeEnd = if (rangeEndMillis == -1L) {
            if (recur.rrules.any { isInfinite(it) }) {
                throw IllegalArgumentException("an endless rule needs a range end")
            }
            Long.MAX_VALUE / 2
        } else {
            rangeEndMillis
        }
        val dates = sortedSetOf<Long>()
        recur.rrules.forEach { dates.addAll(occurrences(it, startMillis, rangeStartMillis, rangeEnd)) }
        recur.rdates.filter { it in rangeStartMillis until rangeEnd }.forEach { dates.add(it) }
        recur.exrules.forEach { dates.removeAll(occurrences(it, startMillis, rangeStartMillis, rangeEnd).toSet()) }
        recur.exdates.forEach { dates.remove(it) }
        return dates.toLongArray()
    }

    /**
     * Start time of the last occurrence, or -1 when the recurrence never ends.
     */
    fun getLastOccurence(dtStart: Time, recur: RecurrenceSet): Long {
        if (recur.rrules.any { isInfinite(it) }) return -1L
        val all = expand(dtStart, recur, dtStart.toMillis(false), -1L)
        return all.lastOrNull() ?: dtStart.toMillis(false)
    }

    private fun isInfinite(rule: String): Boolean {
        val er = EventRecurrence().apply { parse(rule) }
        return er.count == 0 && er.until.isNullOrEmpty()
    }

    private fun occurrences(rule: String, startMillis: Long, rangeStart: Long, rangeEnd: Long): List<Long> {
        val recur = Recur(rule)
        val seed = DateTime(startMillis)
        val from = DateTime(maxOf(rangeStart, startMillis))
        val to = DateTime(rangeEnd)
        return recur.getDates(seed, from, to, Value.DATE_TIME, MAX_OCCURRENCES).map { it.time }
            .filter { it in rangeStart until rangeEnd }
    }

    private companion object {
        const val MAX_OCCURRENCES = 5000
    }
}
