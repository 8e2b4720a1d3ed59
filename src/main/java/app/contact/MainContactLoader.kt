/*
 * Pulls pages of one contact type from the server, turns each item into a ContactEntity bound to a
 * local folder row, and inserts it. Paging stops when a page comes back empty, comes back short,
 * or brings the offset up to the server's reported total. The folder map is built once, before the
 * loop. A failed page ends the call and reports the count stored up to that point.
 */
package app.contact

import android.content.Context
import api.DataApiFactory
import app.data.QueryResult
import app.log.LogWriter
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import contacts.photo.PhotoCache
import entity.ContactEntity

/**
 * Downloads every contact of one server folder type page by page (ContactApi.listBulkContacts)
 * and stores them in the local contact table, one transaction-sized page at a time. The value of
 * the result is the number of stored contacts.
 */
class MainContactLoader(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val photoCache: PhotoCache,
    private val locale: String
) {

    fun fetchContacts(
        accountId: Long,
        type: MpContactFolderType,
        restrictedFields: List<String>,
        transactionSize: Int
    ): QueryResult<Int> {
        LogWriter.verbose(TAG, accountId, "fetchContacts: $type, restricted=${restrictedFields.size}")
        // A size of zero or less falls back to pages of 256. The page size also drives the
        // short-page stop below.
        val limit = (if (transactionSize <= 0) 256 else transactionSize).toLong()
        val query = ContactQuery(database, apiHelper)
        // server folder id -> local folder row id, for the folders of this type
        val folderRows = database.folderDao.getAllFolders(accountId)
            .filter { it.type == type }
            .associate { it.folderId to it.id }
        // Items whose folder id has no local row go to the first folder row of this type, or to -1
        // when the type has no folder row.
        val defaultFolderRowId = folderRows.values.firstOrNull() ?: -1L
        var offset = 0L
        var stored = 0
        while (true) {
            val page = query.readRemoteBulkItems(accountId, type, locale, offset, limit).execute()
            val response = page.value
            if (!page.isSuccess || response == null) {
                LogWriter.error(TAG, accountId, "failed to read contacts: $type, ${page.code}, ${page.message}")
                // Pages inserted before the failure stay stored. A failed read that carries code 0
                // is reported with code 1, so the code on this path is never 0.
                return QueryResult(if (page.code == 0) 1 else page.code, page.message, accountId, stored)
            }
            val items = response.value
            if (items.isEmpty()) {
                break
            }
            val contacts = items.map { dto ->
                ContactEntity.fromDto(
                    dto,
                    accountId,
                    folderRows[dto.folderId] ?: defaultFolderRowId,
                    type,
                    restrictedFields
                )
            }
            contacts.forEach {
                if (it.primaryEmail.isNotBlank() && it.photo.isNotBlank()) {
                    photoCache.updatePhoto(it.primaryEmail, it.photo)
                }
            }
            stored += database.contactDao.insertContacts(contacts).size
            offset += items.size
            val total = response.total
            // Stops once a positive total is reached or a page is short. With limit 256 and total
            // 512, the second page leaves offset at 512 and ends the loop without requesting an
            // empty page. A total of 0 is ignored.
            if ((total in 1..offset) || items.size < limit) {
                break
            }
        }
        LogWriter.verbose(TAG, accountId, "$stored contact(s) stored: $type")
        return QueryResult.success(accountId, stored)
    }

    companion object {
        private const val TAG = "MpMainContactLoader"
    }
}
