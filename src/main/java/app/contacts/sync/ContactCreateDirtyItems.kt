/*
 * Retries the remote create for contacts that already exist locally but failed to upsync, sending
 * them all in one batch request. buildParams turns each failed row id into a
 * ContactDirtyQuery.Param plus a DTO built from the stored entity. buildBatchRequest posts each
 * DTO to its own folder, using its list index as the request id, and parseResponse uses that id to
 * find the matching param. Successful rows are overwritten with the server copy and leave the
 * upsync queue; failed ones, or every listed row when the call fails, are registered again.
 */
package app.contacts.sync

import api.ApiCategory
import api.ContactApi
import api.DataApiFactory
import api.Timeout
import app.contact.ContactDirtyQuery
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.addressbook.ContactDto
import com.dallanor.aeolos.data.v2.batch.BatchRequestDto
import com.dallanor.aeolos.data.v2.batch.BatchResponseDto
import com.dallanor.aeolos.data.v2.batch.RequestDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import contact.sync2.ContactSyncParam
import contact.sync2.ContactUpsyncManager
import entity.ContactEntity
import retrofit2.Call

class ContactCreateDirtyItems(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val dirtySyncManager: ContactUpsyncManager,
    private val defaultParamBuilder: (Long) -> ContactDirtyQuery.Param,
    private val syncFailedRowIdList: List<Long>
) : RemoteOps<List<ContactCreateDirtyItems.CreateParam>, MpResource<Boolean>, BatchResponseDto<ContactDto>> {

    private var items: List<CreateParam>? = null

    private val resultRowId = -1L
    /**
     * Set in prepare to the first item's account id and used only as the log id.
     */
    private var contactId: Long = -1

    override fun buildParams(): QueryParam<List<CreateParam>> {
        val params = syncFailedRowIdList.map {
            val param = defaultParamBuilder.invoke(it)
            CreateParam(
                param = param,
                request = ContactDto.fromEntityDetailed(param.contact)
            )
        }
        return QueryParam(
            resultRowId, params
        )
    }

    override fun newCall(param: List<CreateParam>): Call<BatchResponseDto<ContactDto>> {
        // Every item goes through the API of the first item's account; an empty list throws here.
        val account = param[0].param.account
        val apiHelper = apiHelper.getApi(
            account,
            ApiCategory.CONTACTS,
            latency = Timeout.VERY_SLOW
        ) as ContactApi

        return apiHelper.batchContactsSecond(buildBatchRequest(param))
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.verbose(TAG, contactId, "onFailure: $errorCode $message")

        // A failed call gives no per-item result, so every input row id is registered again.
        syncFailedRowIdList.forEach {
            dirtySyncManager.register(ContactSyncParam.ofContactRow(it))
        }

        return MpResource.error(resultRowId, errorCode, message, false)
    }

    override fun prepare(param: List<CreateParam>) {
        // Empty input leaves nothing to send, so the operation stops with MailApiException.
        if (param.isEmpty()) {
            throw MailApiException(2)
        }

        items = param
        contactId = param[0].param.account.id
    }

    override fun parseResponse(
        param: List<CreateParam>,
        loaded: BatchResponseDto<ContactDto>,
        headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        LogWriter.verbose(TAG, contactId, "onSuccess: ${loaded.responses.size} item(s)")

        loaded.responses.forEach {
            // Request ids are list indexes, so id 2 is the param built from the third row id in
            // syncFailedRowIdList.
            val createdItem = param[it.id.toInt()]
            val existedItem = createdItem.param.contact
            val body = it.body as ContactDto?
            if (it.isSuccess && body != null) {
                // Keeps the existing row id, account, folder row and folder type; the contact data
                // and folder name come from the server body.
                val newContact = ContactEntity.fromDtoUpdate(
                    existedItem.rowId,
                    body,
                    existedItem.accountId,
                    existedItem.folderRowId,
                    body.folderName,
                    existedItem.folderType
                )

                database.contactDao.update(newContact)
                dirtySyncManager.unregister(existedItem.rowId)
            } else {
                // Failed entries, or ones without a body, stay queued for another upsync attempt.
                dirtySyncManager.register(ContactSyncParam.ofContactRow(existedItem.rowId))
            }
        }

        // Returns success whenever the batch call returned, even if every entry failed and was
        // re-registered.
        return MpResource.success(resultRowId, true)
    }

    private fun buildBatchRequest(allParams: List<CreateParam>): BatchRequestDto<ContactDto> {
        return BatchRequestDto(
            allParams.mapIndexed { index, createParam ->
                RequestDto(
                    index.toLong(),
                    "POST",
                    ContactApi.contactsUrl(
                        createParam.param.folder.type,
                        createParam.param.folder.folderId
                    ),
                    createParam.request
                )
            }
        )
    }

    data class CreateParam(val param: ContactDirtyQuery.Param, val request: ContactDto)

    companion object {
        private const val TAG = "ContactCreateDirtyItems"
    }
}
