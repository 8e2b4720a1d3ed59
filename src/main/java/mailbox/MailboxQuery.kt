/*
 * Builds deferred remote queries for one account's mailbox data. Each public method wraps a lambda
 * into a query object: the lambda loads the account from MpDatabase, and for one query also the
 * stored folder. It then returns a RemoteExecutor around that query for the caller to run.
 * MailboxSyncTask uses the list query and reads execute().value from it.
 */
package mailbox

import api.DataApiFactory
import app.data.ResultProvider
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import mail.query.MailIdQuery
import mail.query.MailboxListQuery
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.mail.MailboxDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMailbox

class MailboxQuery(private val database: MpDatabase, private val apiHelper: DataApiFactory) {
    data class MailboxParam(val account: MpAccount, val mailbox: MpMailbox)

    /**
     * The account and folder lookups run only when the returned lambda is invoked, not when it is
     * created. A missing account throws code 50000004 and a missing folder row throws 50000005, so
     * callers can tell the two failures apart.
     */
    private fun createMailboxLoader(accountId: Long, mailboxId: Long): () -> MailboxParam =
            {
                val account = database.accountStoreDao.getContact(accountId)
                        ?: throw MailApiException(50000004)
                val mailbox = database.syncFolderDao.getSyncFolderByRowId(mailboxId)
                        ?: throw MailApiException(50000005)

                MailboxParam(account, mailbox)
            }

    data class Param(val account: MpAccount)

    /**
     * Does the same deferred account lookup as above without the folder, and fails with the same
     * 50000004 code when the account is missing.
     */
    private fun createAccountLoader(accountId: Long) = {
        val account = database.accountStoreDao.getContact(accountId)
                ?: throw MailApiException(50000004)

        Param(account)
    }

    fun queryMailboxById(accountId: Long, rowId: Long) : ResultProvider<MpResource<Long>> {
        LogWriter.verbose("MpMailboxQuery", accountId, "empty: $rowId")
        val idLoader = createMailboxLoader(accountId, rowId)
        val remoteLoader = MailIdQuery(apiHelper, idLoader)
        return RemoteExecutor(remoteLoader)
    }

    fun queryMailboxes(accountId: Long) : ResultProvider<MpResource<ListResponseDto<MailboxDto>>> {
        LogWriter.verbose("MpMailboxQuery", accountId, "readMailboxes")
        val dataLoader = createAccountLoader(accountId)
        val remoteLoader = MailboxListQuery(apiHelper, dataLoader)
        return RemoteExecutor(remoteLoader)
    }

    companion object
}
