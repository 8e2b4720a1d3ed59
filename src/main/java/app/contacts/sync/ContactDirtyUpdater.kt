/*
 * Re-sends locally edited contacts whose earlier upload failed as a single batched PATCH request,
 * then writes each server reply back into the local database. buildParams turns every row id in
 * syncFailedRowIdList into an UpdateParam through defaultParamBuilder. prepare throws on an empty
 * list and records the account id. newCall then sends the list as one batch, and its first element
 * picks the account and API. parseResponse matches each sub-response to its item by id, stores
 * successful results and clears them from dirtySyncManager. A failed item, or a failure of the
 * whole call, registers the rows with dirtySyncManager again.
 */
package app.contacts.sync

import android.content.Context
import api.ApiCategory
import api.ContactApi
import api.DataApiFactory
import api.Timeout
import app.contact.ContactDirtyQuery
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.storage.ContactPhotoStorageManager
import app.storage.StorageManager
import com.dallanor.aeolos.data.v2.addressbook.ContactDto
import com.dallanor.aeolos.data.v2.batch.BatchRequestDto
import com.dallanor.aeolos.data.v2.batch.BatchResponseDto
import com.dallanor.aeolos.data.v2.batch.RequestDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import contact.sync2.ContactSyncParam
import contact.sync2.ContactUpsyncManager
import entity.ContactEntity
import retrofit2.Call
import app.task.MailApiException

class ContactDirtyUpdater(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val dirtySyncManager: ContactUpsyncManager,
    private val defaultParamBuilder: (Long) -> ContactDirtyQuery.Param,
    private val syncFailedRowIdList: List<Long>
) : RemoteOps<List<ContactDirtyUpdater.UpdateParam>, MpResource<Boolean>, BatchResponseDto<ContactDto>> {
    /**
     * Fixed at -1 and used as the id of every MpResource this class returns.
     */
    private val resultId: Long = -1L

    private var pendingItems: List<UpdateParam>? = null

    /**
     * Set only in prepare, so log lines written before prepare show -1.
     */
    private var accountId: Long = -1L

    private fun buildBatchRequest(
        param: List<UpdateParam>
    ): BatchRequestDto<ContactDto> {
        val dtoList = ArrayList<RequestDto<ContactDto>>()
        // The sub-request id is the item's position in the list, e.g. the third item gets id 2.
        // parseResponse uses that id as an index into the same list, so the two must stay aligned.
        var i = 0
        for ((syncParam, request) in param) {
            val url = ContactApi.contactUrl(
                syncParam.folder.type,
                syncParam.folder.folderId, syncParam.contact.itemId
            )
            val dto = RequestDto(
                i.toLong(),
                "PATCH", url, request
            )
            dtoList.add(dto)
            ++i
        }
        return BatchRequestDto(dtoList)
    }

    override fun buildParams(): QueryParam<List<UpdateParam>> {
        val queue = syncFailedRowIdList.map {
            val p = defaultParamBuilder(it)
            UpdateParam(
                param = p,
                request = if (p.contact.folderType == MpContactFolderType.COMPANY) {
                    ContactDto.fromEntity(p.contact)
                } else {
                    ContactDto.fromEntityDetailed(p.contact)
                }
            )
        }
        return QueryParam(resultId, queue)
    }

    override fun newCall(param: List<UpdateParam>): Call<BatchResponseDto<ContactDto>> {
        // Only the first item's account is used for the whole batch, so every item is assumed to
        // belong to one account. An empty list would fail here, which is why prepare rejects it.
        val api = apiHelper.getApi(param[0].param.account, ApiCategory.CONTACTS, latency = Timeout.VERY_SLOW) as ContactApi
        return api.batchContacts(
            buildBatchRequest(param)
        )
    }

    override fun onError(
        errorCode: Int,
        message: String
    ): MpResource<Boolean> {
        LogWriter.verbose(TAG, accountId, "onFailure: $errorCode $message")
        // This re-registers every row id given at construction, not only the items in the request,
        // so that a later pass retries them all.
        for (rowId in syncFailedRowIdList) {
            dirtySyncManager.register(ContactSyncParam.ofUpdatedRow(rowId))
        }
        return MpResource.error(resultId, errorCode, message, false)
    }

    @Throws(MailApiException::class)
    override fun prepare(param: List<UpdateParam>) {
        if (param.isEmpty()) {
            throw MailApiException(2)
        }
        pendingItems = param
        accountId = param[0].param.account.id
    }

    override fun parseResponse(
        param: List<UpdateParam>,
        loaded: BatchResponseDto<ContactDto>,
        headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        LogWriter.verbose(TAG, accountId, "onSuccess: ${loaded.responses.size} item(s)")
        for (subResult in loaded.responses) {
            // The sub-response id is turned back into a list index. This relies on the ids
            // assigned in buildBatchRequest.
            val contact = param[
                subResult.id.toInt()
            ].param.contact

            val dto = subResult.body as ContactDto?
            if (subResult.isSuccess && dto != null) {
                val entity = ContactEntity.fromDtoUpdate(
                    contact.rowId,
                    dto,
                    contact.accountId, contact.folderRowId, dto.folderName, contact.folderType
                )

                val photoData = entity.photo
                val storageManager = ContactPhotoStorageManager(
                    context, contact.accountId
                )
                // The old photo file is deleted before anything else. A reply without a photo
                // therefore still removes the stale image.
                storageManager.deleteContactPhoto(
                    contact.folderType.value, contact.itemId, contact.primaryEmail
                )
                // A non-blank photo from the server is saved from base64 and the entity stores the
                // file path. A blank photo stores the path of an empty save location.
                entity.photo = if (!photoData.isBlank()) {
                    storageManager.saveBase64Photo(
                        contact.folderType.value, contact.itemId, contact.primaryEmail, photoData
                    ).absolutePath
                } else {
                    StorageManager.AttachmentSavePath.empty().absolutePath
                }

                database.contactDao.update(entity)
                // The row is unregistered only after the database update, so a failed update
                // leaves it queued.
                dirtySyncManager.unregister(contact.rowId)

            } else {
                // Rows whose sub-request failed, or whose reply body is null, are queued again for
                // a later upload.
                dirtySyncManager.register(
                    ContactSyncParam.ofUpdatedRow(contact.rowId)
                )
            }
        }
        // Returns success even when some items failed. Per-item failures show up only as
        // re-registrations.
        return MpResource.success(resultId, true)
    }

    data class UpdateParam(
        val param: ContactDirtyQuery.Param,
        val request: ContactDto
    )

    companion object {
        private const val TAG = "ContactUpdateDirtyItems"
    }
}
