/*
 * Loads an account's external contacts by running ExternalContactFetcher through a LocalExecutor
 * and returning its QueryResult. The row id of the external folder is supplied lazily by a lambda.
 */
package app.contact

import android.content.Context
import app.contacts.sync.ExternalContactFetcher
import app.data.QueryResult
import app.executor.LocalExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import contacts.photo.PhotoCache

class ExternalContactQuery(
    private val context: Context,
    private val database: MpDatabase,
    private val photoCache: PhotoCache
) {
    /**
     * The defaults are 256 for transactionSize and false for enableRefresh, and both are passed
     * unchanged to the fetcher.
     */
    fun fetchContacts(
        accountId: Long,
        transactionSize: Int = 256,
        enableRefresh: Boolean = false
    ): QueryResult<Int> {
        LogWriter.verbose(nameTag, accountId, "fetch: $transactionSize")
        val provider = folderRowSupplier(accountId)
        val fetcher = ExternalContactFetcher(context, database, photoCache, provider, transactionSize, enableRefresh)
        return LocalExecutor(fetcher).execute()
    }

    /**
     * The folder lookup is deferred until the supplier is invoked. A missing EXTERNAL folder
     * therefore raises MailApiException 50000005 at that point, not inside fetchContacts itself.
     */
    private fun folderRowSupplier(accountId: Long): () -> LocalParam = {
        val folder = database.folderDao.findFolderByType(
            accountId,
            MpContactFolderType.EXTERNAL.value
        ) ?: throw MailApiException(50000005, "folder not found")
        LocalParam(accountId, folder.id)
    }

    data class LocalParam(
        val accountId: Long,
        val folderRowId: Long
    )

    companion object {
        private const val nameTag = "MpExternalContactQuery"
    }
}
