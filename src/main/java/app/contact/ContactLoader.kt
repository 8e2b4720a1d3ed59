/*
 * Syncs one contact folder for one account as a Callable whose result tells whether the sync
 * succeeded. call picks a loader by folder: the external query, the public group fetch, or the
 * main loader for all other folders. Each fetch runs through fetchWithRetry, and the error filters
 * run inside each attempt. After a success it rebuilds the folder's meta groups and then cancels
 * the search chip.
 */
package app.contact

import android.content.Context
import api.DataApiFactory
import contact.folder.ContactMetaGroupLocalQuery
import app.data.QueryResult
import app.log.LogWriter
import app.settings.AddressBookSetting
import app.support2.AppUtils
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import contacts.photo.PhotoCache
import java.util.concurrent.Callable

class ContactLoader(
  private val context: Context,
  private val database: MpDatabase,
  private val apiHelper: DataApiFactory,
  private val addressBookSetting: AddressBookSetting,
  private val photoCache: PhotoCache,
  private val searchChip: SearchChip,
  private val accountId: Long,
  private val folder: MpSystemContactFolder,
  private val locale: String
) : Callable<Boolean> {
  /**
   * The loaders are lazy, so a call only constructs the one its folder needs.
   */
  private val mainLoader by lazy {
    MainContactLoader(context, database, apiHelper, photoCache, locale)
  }

  private val publicGroupLoader by lazy {
    PublicGroupFetch(context, database, apiHelper)
  }

  private val folderLoader by lazy {
    ExternalContactQuery(context, database, photoCache)
  }

  var transactionSize: Int = 256
    set(value) {
      // Non-positive sizes fall back to 256; for example, setting 0 stores 256 and setting 100
      // stores 100.
      field = if (value <= 0) 256 else value
    }

  private fun ignorePermissionError(src: QueryResult<Int>): QueryResult<Int> {
    // error code reported when the contact permission is missing
    if (src.code == 50000028) {
      LogWriter.info(Companion.TAG, accountId, "ignore error (contact permission)")
      // Keeps the result id and reports zero items, so the sync counts as successful and
      // fetchWithRetry does not retry.
      return QueryResult.success(src.id, 0)
    }
    return src
  }

  private fun ignoreRecentError(src: QueryResult<Int>, type: MpContactFolderType): QueryResult<Int> {
    // Any failure is turned into success with zero items, but only for the RECENT folder type.
    if (type == MpContactFolderType.RECENT && !src.isSuccess) {
      LogWriter.info(Companion.TAG, accountId, "ignore error (recent): ${src.code}")
      return QueryResult.success(src.id, 0)
    }
    return src
  }

  /**
   * Makes at most two attempts. After a failed first attempt it sleeps 1500 ms on the calling
   * thread, then returns the second result whether or not it succeeded.
   */
  private fun fetchWithRetry(fn: () -> QueryResult<Int>): QueryResult<Int> {
    val first = fn()
    if (!first.isSuccess) {
      AppUtils.sleepQuietly(1500L)
      LogWriter.warning(Companion.TAG, -1L, "retry...")
      return fn()
    }
    return first
  }

  override fun call(): Boolean {
    LogWriter.debug(Companion.TAG, accountId, "call. ${folder.type} ${folder.displayName}")
    LogWriter.verbose(Companion.TAG, accountId, "db transaction size: $transactionSize")

    val result = when (folder) {
      MpSystemContactFolder.EXTERNAL ->
        fetchWithRetry { ignorePermissionError(folderLoader.fetchContacts(accountId, transactionSize, true)) }

      MpSystemContactFolder.PUBLIC_GROUP ->
        fetchWithRetry { publicGroupLoader.fetchAll(accountId, transactionSize) }

      else -> {
        if (folder == MpSystemContactFolder.COMPANY) {
          // The photo cache is reset only before a COMPANY fetch.
          photoCache.reset()
        }
        val restrictedFields = when (folder) {
          // Restricted field names are read only for COMPANY; a null value, data or name list
          // gives an empty list.
          MpSystemContactFolder.COMPANY ->
            addressBookSetting.getRestrictedFieldsSource(accountId, true).execute().value?.data?.restrictedFieldNames
              ?: emptyList()
          else ->
            emptyList()
        }

        fetchWithRetry { ignoreRecentError(mainLoader.fetchContacts(accountId, folder.type, restrictedFields, transactionSize), folder.type) }
      }
    }

    if (result.isSuccess) {
      LogWriter.verbose(Companion.TAG, accountId, "${result.value} item(s) fetched ! ${folder.type}")

      LogWriter.verbose(Companion.TAG, accountId, "rebuild meta groups for $folder")
      // The meta group rebuild runs only after a successful fetch, and before the search chip is
      // cancelled.
      ContactMetaGroupLocalQuery(context, database).rebuild(accountId, folder).execute()

      searchChip.cancel()

    } else {
      LogWriter.error(Companion.TAG, accountId, "failed to contact sync ! ${folder.type}")
    }
    return result.isSuccess
  }

  companion object {
    private const val TAG = "MpContactLoader"
  }
}
