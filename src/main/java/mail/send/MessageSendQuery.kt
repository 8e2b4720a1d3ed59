/*
 * Builds the remote operations for saving a mail draft and for sending a mail. Each public method
 * logs the request's transfer mode and wraps a task in a RemoteExecutor returned as a
 * ResultProvider. The account is not looked up here; the task gets a loader lambda that reads it
 * from the database when called.
 */
package mail.send

import api.DataApiFactory
import app.data.ResultProvider
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import app.upload.SaveDraftTask
import app.upload.SendMailTask
import com.dallanor.aeolos.data.v2.mail.SendMailDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource

class MessageSendQuery(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory
) {
    companion object

    data class AccountParam(val account: MpAccount)

    // Loads the sending account when the task runs; fails if the account no longer exists
    private fun accountLoader(accountId: Long): () -> AccountParam = {
        val account = database.accountStoreDao.getContact(accountId)
            ?: throw MailApiException(50000004)
        AccountParam(account)
    }

    /**
     * accountLoader only builds the lambda, so a missing account can only surface as
     * MailApiException once the task invokes it.
     */
    fun saveContent(accountId: Long, request: SendMailDto): ResultProvider<MpResource<Long?>> {
        LogWriter.info("MpMessageSendQuery", -1L, "saveContent: ${request.transferMode}")
        return RemoteExecutor(
            SaveDraftTask(apiHelper, accountLoader(accountId), request)
        )
    }

    /**
     * Same shape as saveContent, differing only in using SendMailTask.
     */
    fun sendContent(accountId: Long, request: SendMailDto): ResultProvider<MpResource<Long?>> {
        LogWriter.info("MpMessageSendQuery", -1L, "sendContent: ${request.transferMode}")
        return RemoteExecutor(
            SendMailTask(apiHelper, accountLoader(accountId), request)
        )
    }
}
