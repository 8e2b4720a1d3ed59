/*
 * Handles delayed mail folder sync requests by running the mailbox fetch task for the request's
 * account under a time limit.
 */
package app.sync2

import app.log.LogWriter
import app.support2.TaskExecutor
import app.sync.DelayedRequestHandler
import app.sync.SyncCommand
import app.sync.SyncRequestEvent
import app.task.MailApiException
import mailbox.MailboxSyncTask
import java.util.concurrent.TimeUnit

class DelayedMailFolderSync(private val mailboxFetch: MailboxSyncTask): DelayedRequestHandler() {
    override fun isValidCommand(cmd: SyncCommand): Boolean {
        return cmd == SyncCommand.MAIL_FOLDER_SYNC
    }

    override fun onTaskFinished(request: SyncRequestEvent) {
        LogWriter.debug(TAG, -1L, "after process request: ${request.command}")
    }

    @Throws(MailApiException::class)
    override fun performSync(request: SyncRequestEvent) {
        val accountId = request.accountId
        val command = request.command
        val data = request.data
        LogWriter.debug(TAG, accountId, "process request: $command, $data")
        try {
            // A Boolean payload chooses whether to load the cache. Any other payload, including
            // null, means true.
            val loadCache = if (data is Boolean) data else true
            // Any exception from building or running the task is rethrown as MailApiException with
            // code 1, with the original exception as its cause.
            TaskExecutor.runWithTimeout(mailboxFetch.createFetchTask(accountId, loadCache), 30, TimeUnit.SECONDS)
        } catch (e: Exception) {
            throw MailApiException(1, "failed to delayed folder sync", e)
        }
    }

    companion object {
        private const val TAG = "DelayedMailFolderSync"
    }

    override fun describeHandler(): String {
        return TAG
    }
}
