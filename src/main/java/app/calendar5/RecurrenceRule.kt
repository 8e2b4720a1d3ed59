/*
 * Renders a stored RRULE string as readable text. EventRecurrence parses it and receives the start
 * instant, then RecurrenceFormatter builds the text from the context's resources.
 */
package app.calendar5

import android.content.Context

import app.calendar2.RecurrenceFormatter
import app.calendar3.DateTimeUtils
import app.log.LogWriter
import app.recurrence.EventRecurrence

data class RecurrenceRule(val value: String = "") {
    fun toReadableText(context: Context, begin: Long): String {
        return if (!value.isBlank()) {
            try {
                val rrule = EventRecurrence()
                val resources = context.resources

                rrule.parse(value)
                // The start is set after parse and before formatRecurrence, so the formatter
                // receives the rule together with that start.
                rrule.setStartDate(DateTimeUtils.calendarOf(begin))

                RecurrenceFormatter.formatRecurrence(context, resources, rrule, true)
            } catch (e: Exception) {
                // Any parse or format failure is logged at debug level and returns an empty
                // string, the same result as a blank rule.
                LogWriter.debug("EventRRule", -1L, "failed to create readable rrule", e.message)
                ""
            }
        } else {
            ""
        }
    }

    companion object
}
