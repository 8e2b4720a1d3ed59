package app.recurrence

import app.calendar.sync2.DateParser

/**
 * The recurrence parts of an event (RRULE, RDATE, EXRULE, EXDATE), in the shape of Android's
 * calendarcommon2 RecurrenceSet. Rules are newline-separated; dates are comma-separated iCalendar
 * date-times (20240131T093000Z) or dates (20240131).
 */
class RecurrenceSet(rruleStr: String?, rdateStr: String?, exruleStr: String?, exdateStr: String?) {

    val rrules: List<String> = splitRules(rruleStr)
    val exrules: List<String> = splitRules(exruleStr)
    val rdates: LongArray = parseDates(rdateStr)
    val exdates: LongArray = parseDates(exdateStr)

    init {
        // Each rule must parse, as the platform class requires.
        (rrules + exrules).forEach { EventRecurrence().parse(it) }
    }

    fun hasRecurrence(): Boolean = rrules.isNotEmpty() || rdates.isNotEmpty()

    private companion object {
        fun splitRules(value: String?): List<String> =
            value?.split("\n")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

        fun parseDates(value: String?): LongArray {
            if (value.isNullOrBlank()) return LongArray(0)
            // A TZID prefix ("TZID=Asia/Seoul:2024...") is dropped; the times are read as given.
            val list = value.substringAfterLast(':')
            return list.split(",").map { s ->
                val text = s.trim()
                if (text.length == 8) DateParser.parseDate(text).millis
                else DateParser.parse(text, DateParser.Format.DT).millis
            }.toLongArray()
        }
    }
}
