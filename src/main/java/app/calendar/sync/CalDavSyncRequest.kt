package app.calendar.sync

/**
 * Payloads of CALDAV_SYNC requests.
 */
sealed class CalDavSyncRequest {

    /**
     * Sync every calendar of an account: upload its local changes, then download the server's.
     * [updateSetting] says whether the caller also reloads the calendar settings.
     */
    data class SyncAccountCalendars(val accountId: Long, val updateSetting: Boolean) : CalDavSyncRequest() {
        companion object {
            fun forAccount(accountId: Long) = SyncAccountCalendars(accountId, false)

            fun forAccountWithFlag(accountId: Long, updateSetting: Boolean) = SyncAccountCalendars(accountId, updateSetting)
        }
    }
}
