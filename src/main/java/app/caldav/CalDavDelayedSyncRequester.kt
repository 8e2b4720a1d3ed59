package app.caldav

import app.calendar.sync.CalDavSyncRequest
import app.calendar.sync2.CalDavSyncManager
import app.log.LogWriter
import app.sync.DelayedRequestHandler
import app.sync.SyncCommand
import app.sync.SyncRequestEvent

/**
 * Runs CALDAV_SYNC requests a moment after they are posted, so that several edits in a row end in
 * one sync: the account's local changes are uploaded first, then the server's changes are read.
 */
class CalDavDelayedSyncRequester(private val syncManager: CalDavSyncManager) : DelayedRequestHandler() {

    companion object {
        private const val TAG = "CalDavDelayedSyncRequester"
    }

    override fun isValidCommand(cmd: SyncCommand): Boolean = SyncCommand.CALDAV_SYNC === cmd

    override fun performSync(event: SyncRequestEvent) {
        val request = event.data as? CalDavSyncRequest.SyncAccountCalendars
            ?: CalDavSyncRequest.SyncAccountCalendars.forAccount(event.accountId)
        LogWriter.debug(TAG, request.accountId, "process request: %s", request)

        val upload = syncManager.upSync(request.accountId).execute()
        if (!upload.isSuccess) {
            LogWriter.warning(TAG, request.accountId, "upload failed: %s", upload.message)
        }
        val download = syncManager.downSync(request.accountId, false, null, null).execute()
        if (!download.isSuccess) {
            LogWriter.warning(TAG, request.accountId, "download failed: %s", download.message)
        }
    }

    override fun onTaskFinished(event: SyncRequestEvent) {
        LogWriter.debug(TAG, event.accountId, "after process request: %s", event.command)
    }

    override fun describeHandler(): String = TAG
}
