/*
 * Decides whether a reminder for a calendar may be sent, and also offers board row-id lookup and
 * provider-calendar loading. A send needs three things: the calendar must not be in the reminder
 * opt-out preference, its stored row must be visible, and the current time must fall outside the
 * do-not-disturb window. The database reads run under TaskExecutor.runWithTimeout with a
 * three-second limit. The preferences and database are fetched from Koin lazily, on first use.
 */
package app.calendar.sync

import android.content.Context
import app.mail.packing.StringListCodec
import app.prefs.AccountPreferences
import app.support2.TaskExecutor
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import app.calendar5.EventLike
import jalvino.AccountRepository
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CalendarSyncChecker(private val context: Context) : KoinComponent {

    private val syncRepository: AccountPreferences by lazy {
        get<AccountPreferences>()
    }

    private val database: MpDatabase by lazy {
        get<MpDatabase>()
    }

    /**
     * A calendar id listed in calendarNotSelectReminders blocks sending whatever the other two
     * checks return.
     */
    fun isSendAllowed(calendarId: Long): Boolean {
        val isReminderAllowed = !syncRepository.calendarNotSelectReminders.contains(calendarId)
        // Both flags start false, so a lookup that stops before
        // assigning them blocks sending.
        var isTimeAllowed = false
        var isCalendarEnabled = false

        TaskExecutor.runWithTimeout({
            val calendarInfo = database.calendarDao.findByCalendarId(calendarId)
                ?: throw MailApiException(50000009)
            isCalendarEnabled = calendarInfo.isVisible

            // With no do-not-disturb setting row, sending is allowed at any time.
            val doNotDisturbConfig = database.alarmSettingDao.findSettings(-4L, "alarm_setting", "do_not_disturb_time")
            if (doNotDisturbConfig.isNotEmpty()) {
                // The stored value is unpacked into strings and each one is parsed as an int; a
                // non-numeric entry throws here.
                val timePeriod = StringListCodec.unpack(doNotDisturbConfig[0].valueOrNull)
                    .map { it.toInt() }
                isTimeAllowed = !isWithinQuietHours(timePeriod)
            } else {
                isTimeAllowed = true
            }
        }, 3, TimeUnit.SECONDS)

        return isReminderAllowed && isTimeAllowed && isCalendarEnabled
    }

    // Times are HHmm integers; a start later than the end spans midnight.
    private fun isWithinQuietHours(etiquetteTime: List<Int>): Boolean {
        // An empty window never counts as quiet.
        if (etiquetteTime.isEmpty()) return false

        val currentTime = DateTime()
        // Example: 09:05 formats to "0905", which becomes 905.
        val calendarTime = String.format("%02d%02d", currentTime.hourOfDay, currentTime.minuteOfHour).toInt()

        // Only the first and last entries are used, whatever the list length.
        val startTime = etiquetteTime.first()
        val endTime = etiquetteTime.last()

        return when {
            // Example: 900 to 1800 puts 1230 inside the window.
            startTime < endTime -> startTime <= calendarTime && calendarTime <= endTime
            // Example: 2200 to 700 makes 2300 and 630 quiet, but 700 itself is not, since the end
            // is exclusive only in this branch. When start equals end, only that exact minute is
            // quiet.
            startTime > endTime -> calendarTime >= startTime || calendarTime < endTime
            else -> startTime <= calendarTime && calendarTime <= endTime
        }
    }

    /**
     * Returns -1 when no board row matches.
     */
    fun findRecordId(boardId: Long): Long {
        return database.boardDao.findByBoardId(boardId)?.id ?: -1L
    }

    /** Same as findRecordId, under the name the deep-link code calls. */
    fun findRowId(boardId: Long): Long = findRecordId(boardId)

    /**
     * Gets the database through MpDatabase.getInstance and builds a new AccountRepository on every
     * call, rather than using the injected database.
     */
    fun queryResource(emailAddress: String, calendarUri: String): MpResource<EventLike> {
        val databaseProvider = MpDatabase.getInstance(context)
        val accountRepository = AccountRepository.from(context, databaseProvider)
        return accountRepository.subscriber.loadProviderCalendar(emailAddress, calendarUri)
    }

    companion object

}
