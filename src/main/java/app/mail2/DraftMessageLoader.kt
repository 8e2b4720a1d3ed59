/*
 * Loads a draft message on a background executor and posts progress and the result to a LiveData.
 * The draft is first synchronized from the server's draft mailbox by a MessageFetchTask under a
 * 30-second timeout. The message is then read back from the local database, because the task does
 * not hand back what it fetched. One specific task result is instead taken to mean the draft is
 * gone, and the local mailbox links for it are removed.
 */
package app.mail2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.log.LogWriter
import app.mail.model.MpMessage
import app.support2.TaskExecutor
import app.task.AppExecutors
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpMessageLoadState
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import java.util.concurrent.TimeUnit

class DraftMessageLoader(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
) {

    /**
     * Returns at once with an empty LiveData. The first value posted to it is always a loading
     * resource, followed by an error or success once the background work finishes.
     */
    fun loadDraftMessage(
        executor: AppExecutors,
        accountId: Long,
        remoteMessageId: Long
    ): LiveData<MpResource<MpMessage>> {
        val data = MutableLiveData<MpResource<MpMessage>>()
        // The loader is passed in explicitly because fetchDraft lives in the companion object and
        // holds no instance state.
        executor.executeSingle("loadDraftMessage") {
            fetchDraft(data, remoteMessageId, this, accountId)
        }
        return data
    }

    companion object {

        /**
         * Runs on the executor thread, which is why every update goes through postValue instead of
         * setValue.
         */
        private fun fetchDraft(
            data: MutableLiveData<MpResource<MpMessage>>,
            remoteMessageId: Long,
            loader: DraftMessageLoader,
            accountId: Long
        ) {
            // notify that the message is being loaded.
            data.postValue(MpResource.loading<MpMessage>(remoteMessageId, null))
            // When the account is missing, the function stops here and nothing after the loading
            // resource is posted.
            val mpAccount = loader.database.accountStoreDao.getContact(accountId)
                ?: return
            // An account without an email address still proceeds, with an empty username.
            val username = mpAccount.emailAddress ?: ""
            // The task is always pointed at the reserved draft mailbox id, and asks for the row to
            // be saved as Loaded.
            val task = MessageFetchTask(
                database = loader.database,
                apiHelper = loader.apiHelper,
                username = username,
                remoteFolderId = MpMailboxType.DRAFT.reservedId,
                remoteMessageId = remoteMessageId,
                saveLoadState = MpMessageLoadState.Loaded,
            )

            // execute the message fetch.
            val rc = TaskExecutor.runWithTimeout(task, 30, TimeUnit.SECONDS) ?: 1
            LogWriter.verbose("DraftedMessageFetch", accountId, "message loaded ? %d", rc)
            // A null result, which covers a timeout, becomes 1. Any nonzero code other than
            // 50000006 is only logged, and the local read below still runs.
            if (rc != 0) {
                if (rc == 50000006) {
                    // Each mailbox entry linking this account and message is deleted, and the
                    // deleted counts are summed for the log. For example, links in two mailboxes,
                    // each returning 1, give 2.
                    val quotaDao = loader.database.mailboxMessageDao
                    val removedCount = quotaDao.findByAccountMessage(accountId, remoteMessageId)
                        .sumOf { quotaDao.delete(it.mailboxId, remoteMessageId) }
                    LogWriter.info(
                        "DraftedMessageFetch",
                        accountId,
                        "draft message was deleted on server. %d, %d",
                        remoteMessageId,
                        removedCount
                    )
                    // After the removal, an error carrying the task's own code is posted, and the
                    // local read is skipped.
                    data.postValue(
                        MpResource.error<MpMessage>(remoteMessageId, rc, "message removed", null))
                    return
                }
            }

            // load from database. task do not make the fetch result to
            // be returned.
            val message = try {
                // Only the first row returned is used. An empty result and a thrown exception both
                // lead to the failure branch below.
                val messages =
                    loader.database.attachmentDao.getAttachments(accountId, remoteMessageId)
                messages.firstOrNull()
            } catch (e: Exception) {
                LogWriter.errorWithThrowable("DraftedMessageFetch", accountId, "unexpected", e)
                null
            }
            // Both an empty result and a read failure are reported with code 50000012.
            if (message == null) {
                data.postValue(MpResource.error<MpMessage>(
                    remoteMessageId,
                    50000012,
                    "failed to load",
                    null
                ))
            } else {
                data.postValue(MpResource.success(remoteMessageId, message))
            }
        }
    }
}
