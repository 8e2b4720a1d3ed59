/*
 * Deletes a list of ghost contacts for one account through a single server batch call, and does
 * not touch the local database. buildParams builds the delete parameter from accountId and ghosts.
 * prepare stores it and throws code 2 when the list is empty. newCall sends one DELETE per ghost,
 * and parseResponse matches each batch result to its ghost by position. Ghosts whose delete
 * succeeds are unregistered from dirtySyncManager, and those that fail are registered again.
 */
package app.contacts.sync

import api.ApiCategory
import api.ContactApi
import api.DataApiFactory
import api.Timeout
import app.contact.ContactDirtyQuery
import app.fetch.RemoteOps
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.batch.BatchRequestDto
import com.dallanor.aeolos.data.v2.batch.BatchResponseDto
import com.dallanor.aeolos.data.v2.batch.RequestDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpGhostContact
import contact.sync2.ContactSyncParam
import contact.sync2.ContactUpsyncManager
import app.data.QueryParam
import retrofit2.Call

class DeleteGhostContacts(
    private val apiHelper: DataApiFactory,
    private val dirtySyncManager: ContactUpsyncManager,
    private val defaultParamBuilder: (
        Long,
        List<MpGhostContact>
    ) -> ContactDirtyQuery.DeleteParam,
    private val accountId: Long,
    private val ghosts: List<MpGhostContact>,
) : RemoteOps<ContactDirtyQuery.DeleteParam, MpResource<Boolean>, BatchResponseDto<Unit>> {

    companion object {
        private const val TAG = "ContactDeleteGhostItems"
    }

    private var pendingParam: ContactDirtyQuery.DeleteParam? = null
    /**
     * This field stays -1 in this class and keys the built parameter and every returned resource.
     */
    private var requestId: Long = -1

    override fun buildParams(): QueryParam<ContactDirtyQuery.DeleteParam> {
        val param = defaultParamBuilder.invoke(accountId, ghosts)
        return QueryParam(requestId, param)
    }

    override fun newCall(param: ContactDirtyQuery.DeleteParam): Call<BatchResponseDto<Unit>> {
        val api = apiHelper.getApi(
            param.account,
            ApiCategory.CONTACTS,
            latency = Timeout.VERY_SLOW,
        )
        return (api as ContactApi).batchOperations(buildDeleteRequest(param.ghosts))
    }

    /**
     * Code 2 is the empty-list stop from prepare. For any other code, each pending ghost is
     * registered again with false as the second argument, including ghosts whose contactRowId is
     * -1.
     */
    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.debug(TAG, -1, "onFailure: $errorCode $message")
        if (errorCode != 2) {
            pendingParam?.ghosts?.forEach {
                dirtySyncManager.register(
                    ContactSyncParam.ofFolder(
                        it.accountId,
                        it.contactRowId,
                        it.folderType,
                        it.folderId,
                        it.contactId,
                    ),
                    false,
                )
            }
        }
        return MpResource.error(requestId, errorCode, message, false)
    }

    override fun prepare(param: ContactDirtyQuery.DeleteParam) {
        pendingParam = param
        // With no ghosts there is nothing to delete, so prepare throws code 2, which onError
        // treats as needing no re-registration.
        if (param.ghosts.isEmpty()) {
            throw MailApiException(2)
        }
    }

    override fun parseResponse(
        param: ContactDirtyQuery.DeleteParam,
        loaded: BatchResponseDto<Unit>,
        headers: Map<String, List<String>>,
    ): MpResource<Boolean> {
        LogWriter.debug(TAG, -1, "onSuccess: ${loaded.responses.size} item(s)")

        // response.id indexes param.ghosts directly. For ghosts [a, b, c] the requests are
        // numbered 0, 1, 2, so a result with id 1 belongs to b. Ghosts with contactRowId -1 are
        // skipped in both branches.
        loaded.responses.forEach { response ->
            val ghost = param.ghosts[response.id.toInt()]
            if (ghost.contactRowId != -1L) {
                if (response.isSuccess) {
                    dirtySyncManager.unregister(ghost.contactRowId)
                } else {
                    dirtySyncManager.register(
                        ContactSyncParam.ofFolder(
                            ghost.accountId,
                            ghost.contactRowId,
                            ghost.folderType,
                            ghost.folderId,
                            ghost.contactId,
                        ),
                        false,
                    )
                }
            }
        }
        // Success is returned even when individual deletes in the batch failed.
        return MpResource.success(requestId, true)
    }

    /**
     * Numbering restarts at 0 for each call. This local requestId shadows the field and only sets
     * the per-request ids, which parseResponse relies on as indexes.
     */
    private fun buildDeleteRequest(ghosts: List<MpGhostContact>): BatchRequestDto<Unit> {
        val requests = mutableListOf<RequestDto<Unit?>>()
        var requestId = 0
        ghosts.forEach { ghost ->
            requests.add(
                RequestDto<Unit?>(
                    requestId++.toLong(),
                    "DELETE",
                    ContactApi.contactUrl(
                        ghost.folderType,
                        ghost.folderId,
                        ghost.contactId,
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
