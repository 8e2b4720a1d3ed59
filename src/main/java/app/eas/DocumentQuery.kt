/*
 * Builds deferred remote operations on approval documents: approving one with an action parameter,
 * and reading its details. Each public method logs the request and wraps the account lookup in a
 * function. It passes that function, the API factory and the IDs to a network object, and returns
 * that object in a RemoteExecutor as a ResultProvider. The database is not read while these
 * methods run; the account is looked up only when the supplied function is called.
 */
package app.eas

import app.data.ResultProvider
import app.ixveto.network.ApproveDocumentNetwork
import app.ixveto.network.ReadDocumentNetwork
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import api.DataApiFactory
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.eas.MpEasApprovalActionParam
import com.dallanor.aeolos.model.v2.eas.MpEasDocument
import contacts.photo.OrganizationUserSearch

class DocumentQuery(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val organizationUserSearch: OrganizationUserSearch
) {
    /**
     * Returns a lookup rather than an account. Each call of the returned function queries
     * accountStoreDao by id and wraps a found account in AccountParam. When no account is found it
     * throws MailApiException with a fixed code, so the failure surfaces wherever the function is
     * invoked, not here.
     */
    private fun accountLoader(accountId: Long): () -> AccountParam {
        return {
            val account = database.accountStoreDao.getContact(accountId)
            if (account != null) {
                AccountParam(account)
            } else {
                throw MailApiException(50000004)
            }
        }
    }

    /**
     * 전자결재 문서 결재
     */
    fun approveDocument(accountId: Long, documentId: Long, actionParam: MpEasApprovalActionParam):
            ResultProvider<MpResource<Boolean>> {
        LogWriter.verbose("MpDocumentQuery", accountId, "approve: $documentId $actionParam")
        val param = accountLoader(accountId)
        val network = ApproveDocumentNetwork(apiHelper, param, documentId, actionParam)
        return RemoteExecutor(network)
    }

    /**
     * 전자결재 문서 상세조회
     */
    fun readDocument(accountId: Long, documentId: Long): ResultProvider<MpResource<MpEasDocument>> {
        LogWriter.verbose("MpDocumentQuery", accountId, "readContents: $documentId")
        val param = accountLoader(accountId)
        val network = ReadDocumentNetwork(apiHelper, organizationUserSearch, param, documentId)
        return RemoteExecutor(network)
    }

    /**
     * Carries the loaded account to the network objects through the loader function.
     */
    data class AccountParam(val account: MpAccount)

    companion object
}
