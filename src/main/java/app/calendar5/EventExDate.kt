/*
 * Turns a stored exception-date string into Joda DateTime values through DateParser. Only the
 * comma-separated part before the first ';' is read.
 */
package app.calendar5

import org.joda.time.DateTime

import app.calendar.sync2.DateParser

data class EventExDate(val value: String = "") {
    fun dates(): List<DateTime> {
        // Anything after the first ';' is ignored.
        val dateString: String = value.split(";").first()

        return if (!dateString.isBlank()) {
            try {
                dateString.split(",").map { s ->
                    // 8 characters: a plain date without time
                    if (s.length == 8) {
                        DateParser.parseDate(s)
                    } else {
                        DateParser.parse(s, DateParser.DateFormat.DT)
                    }
                }
            } catch (e: Exception) {
                // A single entry that fails to parse discards the whole list, and the result is
                // empty.
                e.printStackTrace()
                listOf()
            }
        } else {
            listOf()
        }
    }
}
