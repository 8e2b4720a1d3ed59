/*
 * Updates a message's read receipt on the server, then refreshes the local receipt rows from a
 * second fetch. buildParam records the message id as requestId, so it must run before request and
 * buildError for them to carry that id. On success, request synchronously refetches the receipt
 * snippet and writes one row per local entry for the message. Exceptions from that refresh
 * propagate out of request.
 */
package app.mail.message

import api.DataApiFactory
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.mail.model.ReadReceiptSnippetEntity
import app.mail.message.MessageQuery.ReadReceiptParam as ReadReceiptDefaultParam
import app.mail.message.ReceiptSnippetQuery.LoadSnippetParam as DefaultParam
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMailboxType

@JvmSuppressWildcards
class MessageUpdateReadReceipt(
    private val apiHelper: DataApiFactory,
    private val database: MpDatabase,
    private val defaultParamBuilder: () -> ReadReceiptDefaultParam
) : ExecutorOps<MessageUpdateReadReceipt.Param, MpResource<Boolean>, Boolean> {

    private var requestId: Long = -1

    data class Param(val defaultParam: ReadReceiptDefaultParam)

    override fun buildParam(): QueryParam<Param> {
        val defaultParam = defaultParamBuilder()
        /**
         * Keys every success and error to this message id; before buildParam runs, requestId is
         * -1.
         */
        requestId = defaultParam.messageId
        return QueryParam(defaultParam.account.id, Param(defaultParam))
    }

    override fun buildError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.verbose("MessageUpdateReadReceipt", -1L, "onFailure: $errorCode $message")
        return MpResource.error(requestId, errorCode, message, false)
    }

    override fun prepare(param: Param) {
    }

    @Throws(MailApiException::class)
    override fun request(param: Param): () -> QueryResult<Boolean> {
        val result = RemoteExecutor(
            MessageReadReceiptUpdate(apiHelper, param.defaultParam)
        ).execute()

        return if (result.isSuccess) {
            updateReadReceipts(param.defaultParam.account.id, param.defaultParam.messageId);
            { QueryResult.success(requestId, true) }
        } else {
            { QueryResult.create(requestId, result.code) }
        }
    }

    @Throws(MailApiException::class)
    private fun updateReadReceipts(accountId: Long, messageId: Long) {
        // If the message has no local rows, this raises MailApiException, so request throws even
        // though the server update already succeeded.
        val snippets =
            database.messageFlagDao.getStarredMessages(accountId, messageId).ifEmpty { throw MailApiException(50000006) }
        val result = RemoteExecutor(
            ReadReceiptRepository(apiHelper, snippetParamProvider(accountId, messageId, true))
        ).execute()
        // If this fetch fails, the local rows stay as they were and request still reports success.
        if (result.isSuccess) {
            val snippet = result.value?.data ?: throw MailApiException(50000013)
            // Every local row gets the same fetched snippet, keyed by that row's own id and
            // mailbox.
            for (n in snippets) {
                database.messageFlagDao.insertStarredMessages(listOf(ReadReceiptSnippetEntity.fromRowDto(n.id, accountId, n.mailboxId, snippet)))
            }
        }
    }

    override fun buildResult(param: Param, loaded: Boolean): MpResource<Boolean> {
        return MpResource.success(requestId, true)
    }

    /**
     * The account and the read-receipt folder are looked up each time the returned lambda is
     * invoked, not when it is built. If either is missing, MailApiException is thrown.
     */
    private fun snippetParamProvider(accountId: Long, messageId: Long, hasParent: Boolean): () -> DefaultParam {
        return object : () -> DefaultParam {
            override fun invoke(): DefaultParam {
                val account = database.accountStoreDao.getContact(accountId) ?: throw MailApiException(50000004)
                val mailbox = database.syncFolderDao.getSyncFolder(accountId, MpMailboxType.READ_RECEIPT.value) ?: throw MailApiException(50000011)
                return DefaultParam(account, mailbox.id, messageId, hasParent)
            }
        }
    }

}
