/*
 * Runs the checks in order and returns the first failing check's code, or 0; a missing end date
 * passes.
 */
package app.calendar3

import app.calendar.batch.BatchEvent

object EventValidator {
    fun validate(event: BatchEvent, isNew: Boolean): Int {
        if (event.localId < 0) return 4
        if (!isNew && event.serverId < 0) return 5
        val dtStart = event.dtStart ?: return 2
        val dtEnd = event.dtEnd
        return if (dtEnd != null && dtStart.date > dtEnd.date) 3 else 0
    }
}
