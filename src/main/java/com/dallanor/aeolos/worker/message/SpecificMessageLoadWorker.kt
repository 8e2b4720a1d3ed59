/*
 * Loads one pushed message, named by account email, remote folder id and remote message id, in a
 * WorkManager job, and on success files it into the local system mailboxes. enqueue packs the
 * three values into input data. doWork reads them back and runs the repository handler's load
 * callable with a 30-second limit. Only a result of 0 leads to copying the message row into the
 * unread and all-mail boxes, updating unread counts and requesting a non-forced folder fetch. Any
 * other result retries until the final attempt, which then fails.
 */
package com.dallanor.aeolos.worker.message

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.log.LogWriter
import app.support2.TaskExecutor
import app.task.FolderCache
import app.task.LocalUnreadCountUpdater
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import java.util.concurrent.TimeUnit
import jalvino.AccountRepository

class SpecificMessageLoadWorker(
    context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {

    companion object {
        const val TAG = "SpecificMessageLoadWorker"

        /** Queues the load of one pushed message (the push's addressee, folder and message id). */
        fun enqueue(context: Context, username: String, remoteFolderId: Long, remoteMessageId: Long) {
            val input = Data.Builder()
                .putString("username", username)
                .putLong("remote_folder_id", remoteFolderId)
                .putLong("remote_message_id", remoteMessageId)
                .build()
            val request = OneTimeWorkRequest.Builder(SpecificMessageLoadWorker::class.java)
                .setInputData(input)
                .addTag(TAG)
                .build()
            WorkManager.getInstance(context.applicationContext).enqueue(request)
        }
    }

    /**
     * Finds the stored mailbox-message row for the message in its own folder and inserts copies of
     * it under the unread and all-mail system mailboxes. A box whose system folder isn't found
     * (-1) is skipped, and nothing is inserted if the row is missing.
     */
    private fun copyToSystemMailboxes(
        database: MpDatabase,
        folderCache: FolderCache,
        remoteFolderId: Long, remoteMessageId: Long
    ) {
        val folderId = folderCache.findRowIdByRemoteId(remoteFolderId)
        val unreadBoxId = folderCache.findSystemFolder(MpSystemMailbox.UNREAD)?.mailboxId ?: -1L
        val allMailBoxId = folderCache.findSystemFolder(MpSystemMailbox.ALL_MAIL)?.mailboxId ?: -1L

        val snippet = database.mailboxMessageDao.findByMessage(folderId, remoteMessageId)
        snippet?.let {
            if (unreadBoxId > -1L) {
                // The id is cleared before each insert so the copy is not written with the id the
                // object already carries.
                it.id = 0L
                it.mailboxId = unreadBoxId
                val rowId = database.mailboxMessageDao.insert(it)
                LogWriter.verbose(TAG, -1L, "copy to unread mailbox: inserted row id=$rowId")
            }
            if (allMailBoxId > -1L) {
                it.id = 0L
                it.mailboxId = allMailBoxId
                val rowId = database.mailboxMessageDao.insert(it)
                LogWriter.verbose(TAG, -1L, "copy to all mailbox: inserted row id=$rowId")
            }
        }
    }

    override fun doWork(): Result {
        // runAttemptCount starts at 0, so runs 0 and 1 may retry and run 2 is the last. For
        // example, a result of 1 on the first run gives retry, and the same result on the third
        // run gives failure.
        val lastTry = (runAttemptCount >= 2)

        // A missing username becomes an empty string, and missing ids default to -1.
        val username = inputData.getString("username") ?: ""
        val remoteFolderId = inputData.getLong("remote_folder_id", -1L)
        val remoteMessageId = inputData.getLong("remote_message_id", -1L)
        LogWriter.info(TAG, -1L,
            "specific message load worker: $username, $remoteFolderId, $remoteMessageId, try count=$runAttemptCount")

        val context = applicationContext
        val database = MpDatabase.getInstance(context)
        val accountRepo = AccountRepository.getInstance(context, database)

        val callable = accountRepo.handler.createLoadMessageCallable(username,
            remoteFolderId, remoteMessageId)
        // 0 means success; a timeout counts as failure
        val result = TaskExecutor.runWithTimeout(callable, 30L, TimeUnit.SECONDS)
            ?: 1
        LogWriter.info(TAG, -1L,
            "specific message load result: $result [$username, $remoteFolderId, $remoteMessageId]")

        if (lastTry) {
            LogWriter.info(TAG, -1L, "retry count over. no more try.")
        }

        return when {
            (result == 0) -> {
                // If no stored account has this email, the copy, count and fetch steps are
                // skipped, but the job still succeeds.
                val account = database.accountStoreDao.findByEmail(username)
                account?.let {
                    // The folder cache is reloaded first because both the mailbox copy and the
                    // unread-count update resolve folders through it.
                    val folderCache = FolderCache(account.id, database.syncFolderDao).reload()
                    copyToSystemMailboxes(database, folderCache, remoteFolderId, remoteMessageId)
                    val unreadCountUpdater = LocalUnreadCountUpdater(account.id, database.syncFolderDao,
                        folderCache)
                    unreadCountUpdater.processRead(true, remoteFolderId)

                    accountRepo.handler.fetchFolders(account.id, force = false)
                }

                Result.success()
            }
            lastTry -> Result.failure()
            else -> Result.retry()
        }
    }
}
