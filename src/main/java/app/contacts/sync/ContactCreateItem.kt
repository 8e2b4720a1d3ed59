/*
 * Creates a draft contact in one remote folder with a single create call. buildParams builds the
 * folder param and the DTO. prepare inserts the local row before the call and keeps it in
 * currentContact. parseResponse overwrites that row with the server copy, removes it from the
 * upsync queue and enqueues a contact rebuild for the account. If the call fails, onError queues
 * the inserted row for upsync so the create can be retried. If no row was inserted, nothing is
 * queued.
 */
package app.contacts.sync

import android.content.Context
import api.ApiCategory
import api.ContactApi
import api.DataApiFactory
import app.contact.ContactQuery
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import com.dallanor.aeolos.data.v2.addressbook.ContactDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpLocalDraftContact
import contact.sync.ContactRebuildWorkManager
import contact.sync2.ContactSyncParam
import contact.sync2.ContactUpsyncManager
import entity.ContactEntity
import entity.ContactFolderEntity
import retrofit2.Call

class ContactCreateItem(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val dirtySyncManager: ContactUpsyncManager,
    private val defaultParamBuilder: () -> ContactQuery.RemoteFolderParam,
    private val draft: MpLocalDraftContact
) : RemoteOps<ContactCreateItem.CreateParam, MpResource<Boolean>, ContactDto> {

    private var currentContact: ContactEntity? = null

    private var currentSyncInfo: ContactFolderEntity? = null
    /**
     * Holds the folder's folderId, reused as the id of every MpResource this operation returns.
     */
    private var rowId = -1L

    override fun buildParams(): QueryParam<CreateParam> {
        val defaultParam = defaultParamBuilder.invoke()
        currentSyncInfo = defaultParam.folder
        rowId = defaultParam.folder.folderId
        return QueryParam(
            rowId,
            CreateParam(
                defaultParam = defaultParam,
                request = ContactDto.fromDraft(draft)
            )
        )
    }

    override fun newCall(param: CreateParam): Call<ContactDto> {
        // Uses the account's contacts API with the default latency, unlike the batch operations.
        val apiHelper = apiHelper.getApi(param.defaultParam.account, ApiCategory.CONTACTS) as ContactApi
        // The folder type's display name and the folder id, as a string, address the target
        // folder.
        return apiHelper.createContact(
            param.defaultParam.folder.folderType.displayName,
            param.defaultParam.folder.folderId.toString(),
            param.request
        )
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.verbose(TAG, -1L, "onFailure: $errorCode $message")
        currentContact?.rowId?.let {
            dirtySyncManager.register(ContactSyncParam.ofContactRow(it))
        }

        return MpResource.error(rowId, errorCode, message, false)
    }

    override fun prepare(param: CreateParam) {
        LogWriter.verbose(TAG, -1L, "onPreExecute")
        val folder = param.defaultParam.folder
        // Passes row id 0, which is replaced by the id the insert returns; the folder name falls
        // back to displayName when reservedName is empty.
        val newContact = ContactEntity.fromDtoUpdate(
            0L,
            param.request,
            param.defaultParam.account.id,
            folder.id,
            folder.reservedName.ifEmpty {
                folder.displayName
            },
            folder.folderType
        )
        newContact.rowId = database.contactDao.insert(newContact)
        currentContact = newContact
    }

    override fun parseResponse(
        param: CreateParam,
        loaded: ContactDto,
        headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        LogWriter.verbose(TAG, -1L, "onSuccess: rowId=${currentContact?.rowId} -> contactId: ${loaded.contactId}")

        // Without an inserted row, nothing is updated and no rebuild is enqueued, yet success is
        // still returned.
        currentContact?.let {
            // Keeps the local row id, account, folder row and folder type, and takes the contact
            // fields and folder name from the server response.
            val savedContact = ContactEntity.fromDtoUpdate(
                it.rowId,
                loaded,
                it.accountId,
                it.folderRowId,
                loaded.folderName,
                it.folderType
            )

            database.contactDao.update(savedContact)
            dirtySyncManager.unregister(it.rowId)

            ContactRebuildWorkManager(context, param.defaultParam.account.id).enqueue()
        }

        return MpResource.success(rowId, true)
    }

    data class CreateParam(val defaultParam: ContactQuery.RemoteFolderParam, val request: ContactDto)

    companion object {
        private const val TAG = "ContactCreateItem"
    }
}
