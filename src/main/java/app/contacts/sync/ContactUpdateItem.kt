/*
 * Pushes a local draft edit of one contact to the server and mirrors the result in the local
 * database. buildParams must run first: it sets the row id, turns the draft into the request body
 * and decides whether remote sync is allowed. prepare then writes the draft into the local row and
 * aborts with code 2 when remote sync is blocked. parseResponse stores the server's version and
 * photo, while onError queues the row for a later upsync unless the failure was that code-2 abort.
 */
package app.contacts.sync

import android.content.Context
import api.ApiCategory
import api.DataApiFactory
import app.contact.ContactQuery
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.storage.ContactPhotoStorageManager
import app.storage.StorageManager
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.addressbook.ContactDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpLocalDraftContact
import api.ContactApi
import contact.sync.ContactRebuildWorkManager
import contact.sync2.ContactSyncParam
import contact.sync2.ContactUpsyncManager
import entity.ContactEntity
import retrofit2.Call

class ContactUpdateItem(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val dirtySyncManager: ContactUpsyncManager,
    private val defaultParamBuilder: () -> ContactQuery.RemoteItemParam,
    private val draft: MpLocalDraftContact) : RemoteOps<ContactUpdateItem.UpdateParam, MpResource<Boolean>, ContactDto> {

    /**
     * Stays -1 until buildParams runs, and is reported in every result this class returns.
     */
    private var rowId: Long = -1
    /**
     * Set only in prepare when the local row exists; while null, both parseResponse and onError
     * skip all local work.
     */
    private var updatedContact: ContactEntity? = null
    private var remoteSyncAllowed = true

    /**
     * A contactId of zero or below means the server has not assigned an id yet. Only PUBLIC,
     * PERSONAL and COMPANY folders accept content changes.
     */
    private fun isSyncable(param: ContactQuery.RemoteItemParam): Boolean {
        if (param.contactId.toLong() <= 0) {
            LogWriter.warning(TAG, NONE, "not yet synced contact. rowId=" + param + ".contactId")
            return false
        }
        if (param.folder.type == MpContactFolderType.PUBLIC ||
            param.folder.type == MpContactFolderType.PERSONAL ||
            param.folder.type == MpContactFolderType.COMPANY) return true

        LogWriter.warning(TAG, NONE, "not allowed content change. type=" + param.folder.type)
        return false
    }

    override fun buildParams(): QueryParam<UpdateParam> {
        val defaultParam = defaultParamBuilder()
        rowId = defaultParam.contactRowId
        // Company-folder contacts are sent as a stub built from the draft rather than a full
        // conversion.
        val dto = if (defaultParam.folder.type == MpContactFolderType.COMPANY)
            ContactDto.fromDraftStub(draft)
        else
            ContactDto.fromDraft(draft)

        val uparam = UpdateParam(defaultParam, dto)
        // Computed here but enforced later in prepare, so the local write still happens for
        // contacts that cannot be synced.
        remoteSyncAllowed = isSyncable(defaultParam)
        return QueryParam(rowId, uparam)
    }

    override fun newCall(param: UpdateParam): Call<ContactDto> {
        val call = apiHelper.getApi(param.defaultParam.account, ApiCategory.CONTACTS) as ContactApi
        return call.updateContact(param.defaultParam.folder.type.displayName, param.defaultParam.folder.folderId.toString(), param.defaultParam.contactId, param.request)
    }

    data class UpdateParam(val defaultParam: ContactQuery.RemoteItemParam, val request: ContactDto)


    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.debug(TAG, NONE, "onFailure: $errorCode $message")
        // 2 is the code thrown by onPreExecute when remote sync is not allowed
        if (errorCode != 2)
            /**
             * Only a row already rewritten locally is queued, so the upsync manager can retry
             * sending the draft.
             */
            updatedContact?.let {
                dirtySyncManager.register(ContactSyncParam.ofUpdatedRow(it.rowId))
            }
        return MpResource.error(rowId, errorCode, message, false)
    }

    @Throws(MailApiException::class)
    override fun prepare(params: UpdateParam) {
        LogWriter.debug(TAG, NONE, "onPreExecute: rowId=" + params.defaultParam.contactRowId)
        // Writing the draft before the sync check keeps the user's edit locally even when the
        // remote call is aborted.
        database.contactDao.findContactRow(params.defaultParam.contactRowId)?.let {
            val overrideEntity = ContactEntity.withDraft(it, draft)
            database.contactDao.update(overrideEntity)
            updatedContact = overrideEntity
        }
        if (!remoteSyncAllowed)
            // onError recognises this code and does not queue the row for upsync.
            throw MailApiException(2, "remote sync not allowed")
    }

    override fun parseResponse(params: UpdateParam, item: ContactDto, header: Map<String, List<String>>): MpResource<Boolean> {
        LogWriter.debug(TAG, NONE, "onSuccess")
        updatedContact?.let {
            val entity = ContactEntity.fromDtoUpdate(it.rowId, item, it.accountId, it.folderRowId, item.folderName, it.folderType)
            // The reply's photo field holds base64 data. It is decoded to a file, and the entity
            // then stores that file's path instead.
            val photoKeyBeforeUsed = entity.photo
            val storage = ContactPhotoStorageManager(context, it.accountId)
            // The old photo is always deleted, so a blank reply photo leaves the contact with only
            // the empty save path.
            storage.deleteContactPhoto(it.folderType.value, it.itemId, it.primaryEmail)
            val photo = if (!photoKeyBeforeUsed.isBlank())
                storage.saveBase64Photo(it.folderType.value, it.itemId, it.primaryEmail, photoKeyBeforeUsed)
            else StorageManager.AttachmentSavePath.empty()
            entity.photo = photo.absolutePath
            database.contactDao.update(entity)
            // The server has accepted the change, so the pending upsync entry is no longer needed.
            dirtySyncManager.unregister(it.rowId)
            ContactRebuildWorkManager(context, it.accountId).enqueue()
        }
        // Success is returned even when no local row was found and nothing was stored.
        return MpResource.success(rowId, true)
    }

    companion object {
        private const val TAG = "ContactUpdateItem"
        private const val NONE = -1L
    }

}
