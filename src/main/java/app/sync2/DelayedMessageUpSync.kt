/*
 * Handles delayed message update requests by pushing an account's pending message changes through
 * MessageUpSync. A failed run hands the account to PendingMessageUpdateScheduler for a later run
 * and then raises MailApiException with the result's code. Once a request finishes, every folder
 * reload lock for that account is released.
 */
package app.sync2

import android.content.Context
import api.DataApiFactory
import app.executor.LocalExecutor
import app.log.LogWriter
import app.support2.ValueHolder
import app.sync.DelayedRequestHandler
import app.sync.SyncCommand
import app.sync.SyncRequestEvent
import app.task.FolderReloadLock
import app.task.MailApiException
import app.worker.PendingMessageUpdateScheduler
import com.dallanor.aeolos.db.MpDatabase
import mailbox.MailboxSyncTask

class DelayedMessageUpSync(
    private val context: Context,
    private val database: MpDatabase,
    private val api: DataApiFactory,
    private val mailboxFetch: MailboxSyncTask,
    private val updateRequested: ValueHolder<Long>
): DelayedRequestHandler() {

    /**
     * One MessageUpSync is kept and reused. performSync sets its parameters before every run,
     * passing along the shared updateRequested holder.
     */
    private val messageUpdater: MessageUpSync = MessageUpSync(database, api, mailboxFetch)

    override fun isValidCommand(cmd: SyncCommand): Boolean {
        return cmd == SyncCommand.MESSAGE_UPDATE
    }

    override fun onTaskFinished(request: SyncRequestEvent) {
        // Starts at -1 so the error log still has an account id if reading the request fails.
        // Errors here are logged and not rethrown.
        var accountId: Long = -1
        try {
            LogWriter.debug(TAG, -1L, "after process request: ${request.command}")
            accountId = request.accountId
            FolderReloadLock(database.alarmSettingDao, accountId).unlockAll()
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, accountId, "unexpected", e)
        }
    }

    @Throws(MailApiException::class)
    override fun performSync(request: SyncRequestEvent) {
        val accountId = request.accountId
        LogWriter.debug(TAG, accountId, "process request: ${request.command}")

        // handle schedule message update
        messageUpdater.setParam(MessageUpSync.UpSyncParam(accountId, updateRequested))
        val result = LocalExecutor(messageUpdater).execute()
        if (!result.isSuccess) {
            LogWriter.info(TAG, accountId, "message upsync failed. request to pending message update worker. will be run when network connected.")
            val scheduler = PendingMessageUpdateScheduler(context, accountId)
            scheduler.schedule()
            throw MailApiException(result.code)
        }
    }

    companion object {
        private const val TAG = "DelayedMessageUpSync"
    }

    override fun describeHandler(): String {
        return TAG
    }
}
