package app.calendar.action

import android.content.Context
import app.log.LogWriter
import jalvino.AccountRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * One calendar change announced by a CalDAV push message, applied to the account whose email the
 * message names. tryRun runs it on the caller's thread and returns whether it succeeded.
 */
abstract class SyncTask(
    protected val context: Context,
    protected val emailAddress: String,
    protected val calendarUri: String,
    protected val eventUri: String,
) : KoinComponent {

    protected val repository: AccountRepository by inject()

    abstract fun tryRun(): Boolean

    /** Nothing was changed locally; the next calendar sync picks the change up. */
    fun cancel() {
        LogWriter.warning("CalendarPush", -1L, "${javaClass.simpleName} not applied: $calendarUri $eventUri")
    }
}
