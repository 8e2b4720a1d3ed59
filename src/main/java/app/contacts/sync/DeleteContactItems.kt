/*
 * Deletes several contacts through one server batch call. buildParams must run first: it splits
 * the row ids into never-synced rows (contactId -1) and rows with a server id, and only the latter
 * become request parameters. prepare then deletes every given row locally, drops upsync tracking
 * for the never-synced rows, and throws code 2 when nothing is left to send. newCall sends one
 * batch of DELETE requests whose ids are list positions, and parseResponse uses those ids to map
 * each result back to its row.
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
import com.dallanor.aeolos.data.v2.batch.BatchRequestDto
import com.dallanor.aeolos.data.v2.batch.BatchResponseDto
import com.dallanor.aeolos.data.v2.batch.RequestDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import contact.sync.ContactRebuildWorkManager
import contact.sync2.ContactSyncParam
import contact.sync2.ContactUpsyncManager
import retrofit2.Call

class DeleteContactItems(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val dirtySyncManager: ContactUpsyncManager,
    private val defaultParamBuilder: (Long) -> ContactQuery.RemoteItemParam,
    private val contactRowIdList: List<Long>,
) : RemoteOps<List<ContactQuery.RemoteItemParam>, MpResource<Boolean>, BatchResponseDto<Unit>> {

    companion object {
        private const val TAG = "ContactDeleteItems"
    }

    /**
     * Holds the list prepare received. parseResponse indexes it by batch response id, and onError
     * walks it.
     */
    private var pendingParams: List<ContactQuery.RemoteItemParam>? = null
    /**
     * Holds the account id of the first item that has a server id, or -1 when every row was never
     * synced. It keys the returned resources.
     */
    private var requestId: Long = -1
    private var deletedRowIds: MutableList<Long> = ArrayList()
    private var unsyncedRowIds: MutableList<Long> = ArrayList()

    override fun buildParams(): QueryParam<List<ContactQuery.RemoteItemParam>> {
        val params = mutableListOf<ContactQuery.RemoteItemParam>()
        var accountId = -1L
        // Example: rows [10, 11, 12], where 11 has contactId -1, give params for 10 and 12, and 11
        // goes into unsyncedRowIds.
        contactRowIdList.forEach {
            val param = defaultParamBuilder.invoke(it)
            if (param.contactId.toLong() == -1L) {
                // 서버 sync 시작전의 item
                unsyncedRowIds.add(it)
            } else {
                deletedRowIds.add(it)
                params.add(param)
            }
        }
        if (params.isNotEmpty()) {
            accountId = params[0].account.id
        }
        requestId = accountId
        return QueryParam(accountId, params)
    }

    override fun newCall(param: List<ContactQuery.RemoteItemParam>): Call<BatchResponseDto<Unit>> {
        // The first parameter's account is used for the whole batch, with a very slow timeout.
        val api = apiHelper.getApi(
            param[0].account,
            ApiCategory.CONTACTS,
            latency = Timeout.VERY_SLOW,
        )
        return (api as ContactApi).batchOperations(buildDeleteRequest(param))
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.debug(TAG, -1, "onFailure: $errorCode $message")
        // Code 2 comes from prepare having nothing to send. For any other code, every pending item
        // is registered again with dirtySyncManager, since its local row is already deleted.
        if (errorCode != 2) {
            pendingParams?.forEach {
                dirtySyncManager.register(
                    ContactSyncParam.ofFolder(
                        it.account.id,
                        it.contactRowId,
                        it.folder.type,
                        it.folder.folderId,
                        it.contactId.toLong(),
                    ),
                )
            }
        }
        return MpResource.error(requestId, errorCode, message, false)
    }

    override fun prepare(param: List<ContactQuery.RemoteItemParam>) {
        LogWriter.debug(TAG, -1, "onPreExecute")
        pendingParams = param
        // Every given row is deleted locally, synced or not, before the server is contacted.
        database.contactDao.deleteByIds(contactRowIdList.toLongArray())
        if (unsyncedRowIds.isNotEmpty()) {
            dirtySyncManager.unregisterAll(unsyncedRowIds)
        }
        if (param.isEmpty()) {
            throw MailApiException(2)
        }
    }

    override fun parseResponse(
        param: List<ContactQuery.RemoteItemParam>,
        loaded: BatchResponseDto<Unit>,
        headers: Map<String, List<String>>,
    ): MpResource<Boolean> {
        LogWriter.debug(TAG, -1, "onSuccess: ${loaded.responses.size} item(s)")

        // response.id is the position assigned in buildDeleteRequest. With params for rows [10,
        // 12], response id 1 maps to row 12. A row that succeeded leaves upsync tracking, and a
        // row that failed is registered again.
        loaded.responses.forEach { response ->
            val rowId = pendingParams?.get(response.id.toInt())?.contactRowId
            if (rowId != null && rowId != -1L) {
                if (response.isSuccess) {
                    dirtySyncManager.unregister(rowId)
                } else {
                    // 이경우는 찾아봐야한다
                    param.find { it.contactRowId == rowId }?.also {
                        dirtySyncManager.register(
                            ContactSyncParam.ofFolder(
                                it.account.id,
                                it.contactRowId,
                                it.folder.type,
                                it.folder.folderId,
                                it.contactId.toLong(),
                            ),
                        )
                    }
                }
            }
        }
        // This is true when at least one response succeeded, and only then is rebuild work queued
        // for the first item's account.
        val allSuccess = loaded.responses.any { it.isSuccess }
        if (allSuccess) {
            ContactRebuildWorkManager(context, param[0].account.id).enqueue()
        }
        // Success is returned even when some batch items failed. Those failures show only through
        // the re-registered rows.
        return MpResource.success(requestId, true)
    }

    /**
     * Each parameter becomes a DELETE on its contact URL with no body, numbered 0, 1, 2 in list
     * order. This local requestId shadows the field.
     */
    private fun buildDeleteRequest(param: List<ContactQuery.RemoteItemParam>): BatchRequestDto<Unit> {
        val requests = mutableListOf<RequestDto<Unit?>>()
        var requestId = 0
        param.forEach {
            requests.add(
                RequestDto<Unit?>(
                    requestId++.toLong(),
                    "DELETE",
                    ContactApi.contactUrl(
                        it.folder.type,
                        it.folder.folderId,
                        it.contactId.toLong(),
                    ),
                    null,
                ),
            )
        }
        // The cast from the Unit? element type to Unit is unchecked because generic types are
        // erased at runtime.
        @Suppress("UNCHECKED_CAST")
        return BatchRequestDto(requests) as BatchRequestDto<Unit>
    }
}
