/*
 * Runs the public group sync for one account through a local executor and converts the fetcher's
 * resource into a QueryResult item count. The account and the public group folder are looked up
 * only when the fetcher invokes the parameter provider.
 */
package app.contact

import android.content.Context
import api.DataApiFactory
import app.contacts.sync.PublicGroupFetcher
import app.data.QueryResult
import app.executor.LocalExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType

class PublicGroupFetch(private val context: Context, private val database: MpDatabase, private val apiHelper: DataApiFactory) {
  fun fetchAll(accountId: Long, transactionSize: Int): QueryResult<Int> {
    LogWriter.verbose(Companion.TAG, accountId, "fetchAll. transactionSize=" + transactionSize)
    val result = LocalExecutor(
      PublicGroupFetcher(context, database, apiHelper, createParamProvider(accountId, transactionSize))
    ).execute()
    val resource = result.value
    LogWriter.verbose(Companion.TAG, accountId, "${resource?.data} group(s) fetched")
    // A failure keeps the executor's code and message under the account id. A success reports the
    // fetched count, or 0 when the resource or its data is null.
    if (!result.isSuccess) return QueryResult.create(accountId, result.code, result.message)
    return QueryResult.success(accountId, resource?.data?.toInt() ?: 0)
  }

  /**
   * The returned lambda does no lookup until it is invoked. It then throws MailApiException when
   * the account is missing, or when the public group folder is missing or has a row id of zero or
   * less.
   */
  fun createParamProvider(accountId: Long, transactionSize: Int): () -> Param {
    return {
      val account = database.accountStoreDao.findById(accountId) ?: throw MailApiException(50000004)
      database.folderDao.findFolderByType(accountId, MpContactFolderType.PUBLIC_GROUP.value).let { folder ->
        val folderRowId = folder?.id ?: -1L
        if (folderRowId <= 0) throw MailApiException(50000003, "public group folder not found")
        Param(account, folderRowId, transactionSize)
      }
    }
  }

  data class Param(val account: MpAccount, val folderRowId: Long, val transactionSize: Int)

  companion object {
    private const val TAG = "MpContactPubGrFetch"
  }
}
