/*
 * Holds a calendar sync outcome; the companion always hands back one shared instance marked ERROR
 * with error code 1.
 */
package app.calendar.sync2

import app.calendar8.SyncResult

data class SyncCalendarResult(
    var davResult: SyncResult = SyncResult.SUCCESS,
    var errorCode: Int = 0,
    var message: String? = null
) {
    companion object {
        private val errorResult = SyncCalendarResult(SyncResult.ERROR, 1)
        fun getErrorResult(): SyncCalendarResult {
            return errorResult
        }
    }
}
