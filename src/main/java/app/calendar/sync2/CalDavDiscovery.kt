/*
 * Discovers an account's CalDAV calendars through dependent requests. The current-user principal
 * gives the calendar home set, and the home set gives the calendar list. An optional capability
 * probe on the first calendar can then follow. Each step's result feeds the next, and a failed
 * principal or home-set request returns an error resource with an empty list instead of going on.
 * When an observer is supplied it advances once after each of four stages, and elapsed times are
 * logged.
 */
package app.calendar.sync2

import api.DataApiFactory
import app.calendar8.CalendarQuery2
import app.calendar8.DiscoveryQuery
import app.config.ErrorCode
import app.log.LogWriter
import com.dallanor.aeolos.data.v2.calendar.internal.DavCalendar
import com.dallanor.aeolos.data.v2.calendar.internal.DavCapability
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpResource

class CalDavDiscovery(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
) {

    companion object {
        private const val TAG = "MpCalDavDiscovery"
    }

    /**
     * A null or empty target list means no specific target. Nulls inside the list are dropped
     * before the list request.
     */
    fun discoverCalendars(
        accountId: Long,
        targets: List<String?>?,
        checkCapability: Boolean,
        progress: MpProgressObserver?,
    ): MpResource<List<DavCalendar>> {
        LogWriter.verbose(
            TAG,
            accountId,
            "sabreAutoDiscovery. has specific target? ${!(targets.isNullOrEmpty())}, checkCapability?$checkCapability"
        )

        // Start time for the elapsed-time log of the three hierarchy requests.
        val now1 = System.currentTimeMillis()

        val query = DiscoveryQuery(database, apiHelper)
        val prinResult = query.readCurrentUserPrincipal(accountId).execute()
        progress?.advance()

        if (!prinResult.isSuccess) {
            // Known error codes from the principal request pass through unchanged; any other
            // failure is reported as 50000009 with a fixed message.
            return if (ErrorCode.allCodes.contains(prinResult.code)) {
                MpResource.error(
                    accountId,
                    prinResult.code,
                    prinResult.message,
                    emptyList()
                )
            } else {
                MpResource.error(
                    accountId,
                    50000009,
                    "CalDAV error: current-user-principal",
                    emptyList()
                )
            }
        }

        // The principal returned by the first request is the input for the home-set lookup.
        val homeUrlResult =
            query.readCalendarHomeSet(accountId, prinResult.value?.data!!).execute()
        progress?.advance()

        if (!homeUrlResult.isSuccess) {
            return MpResource.error(
                accountId,
                50000009,
                "CalDAV error: calendar-home-set",
                emptyList()
            )
        }

        val calendarQuery = CalendarQuery2(database, apiHelper)
        // The list request's isSuccess is not checked here. Its value, when present, is what the
        // method returns.
        val listResult =
            calendarQuery.readCalendarList(accountId, homeUrlResult.value?.data!!, targets?.filterNotNull())
                .execute()

        val calendars = listResult.value?.data
        // A missing result or missing data counts as zero calendars. That case is only logged, and
        // the capability check is then skipped.
        val size = calendars?.size ?: 0
        if (size == 0) {
            LogWriter.warning(TAG, accountId, "none calendars")
        }

        progress?.advance()

        val now2 = System.currentTimeMillis()
        LogWriter.info(TAG, accountId, "caldav hierarchy synced. elapsed: ${now2 - now1} ms")

        /**
         * server-side 의 주요 capability 검사
         */
        if (checkCapability && size > 0) {
            // Times only the capability probe, separately from the hierarchy timing above.
            val now3 = System.currentTimeMillis()
            LogWriter.info(TAG, accountId, "check simple calendar capability")

            // the first calendar's capability is applied to all calendars
            val capability =
                calendars?.getOrNull(0)?.let { firstCalendar ->
                    calendarQuery.readCalendarCapability(accountId, firstCalendar.referenceUri)
                        .execute().value?.data ?: DavCapability.sabreDefault
                } ?: DavCapability.sabreDefault

            // Every calendar receives the same capability object. If the probe has no data,
            // sabreDefault is used.
            calendars?.forEach { it.capability = capability }

            val now4 = System.currentTimeMillis()
            LogWriter.info(
                TAG, accountId, "caldav capability synced. elapsed: ${now4 - now3} ms"
            )
        }

        // This advance also runs when the capability check is skipped, so a successful run always
        // advances four times.
        progress?.advance()

        // The list resource is returned whenever it exists, even with zero calendars. The error is
        // returned only when the list request produced no value.
        return listResult.value ?: MpResource.error(
            accountId,
            50000009,
            "CalDAV error: calendar list",
            emptyList()
        )
    }
}
