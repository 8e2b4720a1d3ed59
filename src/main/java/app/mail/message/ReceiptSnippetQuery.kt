/*
 * Builds a local executor that returns the stored read-receipt snippet for one message and can
 * refresh it from the server first. A parameter lambda looks up the account and the account's
 * READ_RECEIPT sync folder when ReceiptSnippetSource invokes it. It throws MailApiException when
 * either is missing, and otherwise passes the folder id, message id and refresh flag with the
 * account.
 */
package app.mail.message

import api.DataApiFactory
import app.data.ResultProvider
import app.executor.LocalExecutor
import app.log.LogWriter
import app.mail.model.ReadReceiptSnippetEntity
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMailboxType

class ReceiptSnippetQuery(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory
) {
    companion object SnippetQueryCompanion {

    }

    private fun createSnippetProvider(accountId: Long, messageId: Long, refresh: Boolean): () -> LoadSnippetParam {
        return {
            val account = database.accountStoreDao.getContact(accountId)
                ?: throw MailApiException(50000004)
            // A missing folder fails with a different code than a missing account, so the caller
            // can tell the two cases apart.
            val receiptMailbox = database.syncFolderDao.getSyncFolder(accountId, MpMailboxType.READ_RECEIPT.value)
                ?: throw MailApiException(50000011)
            LoadSnippetParam(account, receiptMailbox.id, messageId, refresh)
        }
    }

    fun queryReceiptSnippet(
        accountId: Long,
        messageId: Long,
        refresh: Boolean
    ): ResultProvider<MpResource<ReadReceiptSnippetEntity>> {
        LogWriter.verbose("MpSnippetQuery", accountId, "loadReceiptSnippet")
        val paramProvider = createSnippetProvider(accountId, messageId, refresh)
        val executor = ReceiptSnippetSource(apiHelper, database, paramProvider)
        return LocalExecutor(executor)
    }

    data class LoadSnippetParam(val account: MpAccount, val mailboxId: Long, val messageId: Long, val refresh: Boolean)

}
