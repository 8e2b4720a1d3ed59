/*
 * Creates one draft contact in several remote folders with a single batch request. prepare inserts
 * one local ContactEntity row per folder and keeps them in createdContacts in folder order.
 * buildBatchRequest sends one POST per folder, using that same position as the request id, and
 * parseResponse maps each response id back to its local row. Rows whose create succeeds are
 * overwritten with the server copy and leave the upsync queue; failed rows, or all rows when the
 * whole call fails, are registered with dirtySyncManager. parseResponse and onError need prepare
 * to have filled createdContacts first.
 */
package app.contacts.sync

import android.content.Context
import api.ApiCategory
import api.ContactApi
import api.DataApiFactory
import api.Timeout
import app.contact.ContactQuery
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
import com.dallanor.aeolos.model.v2.contacts.MpLocalDraftContact
import contact.sync.ContactRebuildWorkManager
import contact.sync2.ContactSyncParam
import contact.sync2.ContactUpsyncManager
import entity.ContactEntity
import retrofit2.Call

class ContactCreateBatch(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val dirtySyncManager: ContactUpsyncManager,
    private val defaultParamBuilder: (Long) -> ContactQuery.RemoteFolderParam,
    private val folderRowIdList: List<Long>,
    private val draft: MpLocalDraftContact
) : RemoteOps<ContactCreateBatch.CreateParam, MpResource<Boolean>, BatchResponseDto<ContactDto>> {

    /**
     * Rows inserted by prepare, in defaultParam order, so position i matches batch request id i.
     */
    private val createdContacts = mutableListOf<ContactEntity>()
    /**
     * Fixed id for every returned MpResource, since no single row stands for a multi-folder
     * create.
     */
    private val resultRowId = -1L

    override fun buildParams(): QueryParam<CreateParam> {
        // Builds one RemoteFolderParam per folder row id, in list order; the draft is converted to
        // a DTO once and shared by every folder's request.
        val params = CreateParam(
            defaultParam = folderRowIdList.map { defaultParamBuilder.invoke(it) },
            request = ContactDto.fromDraft(draft)
        )
        return QueryParam(resultRowId, params)
    }

    override fun newCall(param: CreateParam): Call<BatchResponseDto<ContactDto>> {
        // The whole batch uses the API of the first folder's account; an empty defaultParam list
        // throws here.
        val account = param.defaultParam[0].account
        val apiHelper = apiHelper.getApi(
            account,
            ApiCategory.CONTACTS,
            latency = Timeout.VERY_SLOW
        ) as ContactApi
        return apiHelper.batchContactsSecond(buildBatchRequest(param))
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.verbose(TAG, -1L, "onFailure: $errorCode $message")

        // These rows already exist locally, so they are queued for upsync rather than removed.
        createdContacts.forEach {
            LogWriter.verbose(TAG, -1L, "failure. rowId: ${it.rowId}")
            dirtySyncManager.register(ContactSyncParam.ofContactRow(it.rowId))
        }

        return MpResource.error(resultRowId, errorCode, message, false)
    }

    override fun prepare(param: CreateParam) {
        LogWriter.verbose(TAG, -1L, "onPreExecute")

        param.defaultParam.forEach {
            // Passes row id 0, which is replaced by the id the insert returns; the folder name
            // falls back to displayName when reservedName is empty.
            val newContact = ContactEntity.fromDtoUpdate(
                0L,
                param.request,
                it.account.id,
                it.folder.id,
                it.folder.reservedName.ifEmpty {
                    it.folder.displayName
                },
                it.folder.folderType
            )
            newContact.rowId = database.contactDao.insert(newContact)
            createdContacts.add(newContact)
        }

        // An empty folder list inserts nothing, so the operation stops here instead of sending an
        // empty batch.
        if (createdContacts.isEmpty()) {
            throw MailApiException(2)
        }
    }

    override fun parseResponse(param: CreateParam, loaded: BatchResponseDto<ContactDto>, headers: Map<String, List<String>>): MpResource<Boolean> {
        LogWriter.verbose(TAG, -1L, "onSuccess: ${loaded.responses.size} item(s)")

        loaded.responses.forEach {
            // The response id is the index set in buildBatchRequest: with three folders the ids
            // are 0, 1 and 2, and id 1 maps to the second inserted row.
            val createdItem = createdContacts[it.id.toInt()]
            val body = it.body as ContactDto?
            if (it.isSuccess && body != null) {
                val newContact = ContactEntity.fromDtoUpdate(
                    createdItem.rowId,
                    body,
                    createdItem.accountId,
                    createdItem.folderRowId,
                    body.folderName,
                    createdItem.folderType
                )

                database.contactDao.update(newContact)
                dirtySyncManager.unregister(createdItem.rowId)
            } else {
                // A failed entry, or one without a body, keeps its local row and is queued for
                // upsync.
                dirtySyncManager.register(ContactSyncParam.ofContactRow(createdItem.rowId))
            }
        }

        // Enqueues one rebuild for the first folder's account if any entry succeeded. For example,
        // results fail and ok give one register, one update and one rebuild, and the method still
        // returns success true.
        if (loaded.responses.any { it.isSuccess }) {
            ContactRebuildWorkManager(context, param.defaultParam[0].account.id).enqueue()
        }

        return MpResource.success(resultRowId, true)
    }

    private fun buildBatchRequest(param: CreateParam): BatchRequestDto<ContactDto> {
        return BatchRequestDto(
            param.defaultParam.mapIndexed { index, createParam ->
                RequestDto(
                    index.toLong(),
                    "POST",
                    ContactApi.contactsUrl(
                        createParam.folder.folderType,
                        createParam.folder.folderId
                    ),
                    param.request
                )
            }
        )
    }

    data class CreateParam(val defaultParam: List<ContactQuery.RemoteFolderParam>, val request: ContactDto)

    companion object {
        private const val TAG = "ContactCreateItem2"
    }
}
