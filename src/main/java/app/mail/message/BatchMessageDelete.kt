/*
 * Sends one batch request that deletes a set of mail messages on the server, and records the ids
 * of messages that failed in the caller's failures set. buildParams wraps the builder's parameter,
 * and newCall fetches the mail API and builds the batch. parseResponse or onError then read the
 * originParams list that building filled. Because response ids are list indexes, newCall must run
 * before either result method. Results report success even when single items fail, so those
 * failures appear only in the set.
 */
package app.mail.message

import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import com.dallanor.aeolos.data.v2.batch.BatchRequestDto
import com.dallanor.aeolos.data.v2.batch.BatchResponseDto
import com.dallanor.aeolos.data.v2.batch.RequestDto
import com.dallanor.aeolos.data.v2.mail.MessageUpdateValueDto
import com.dallanor.aeolos.model.MpResource
import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import api.Timeout
import app.mail.message.MessageQuery.ModifyParam as DefaultParam
import retrofit2.Call

class BatchMessageDelete(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> DefaultParam,
    private val failures: MutableSet<Long>
) : RemoteOps<BatchMessageDelete.Param, MpResource<Boolean>,
        BatchResponseDto<Unit>> {

    /**
     * Flattened message identities in request order; each entry's index is the id of its batch
     * sub-request.
     */
    private val originParams = mutableListOf<OriginParam>()

    private fun buildBatchRequest(param: Param): BatchRequestDto<MessageUpdateValueDto> {
        val requests = mutableListOf<RequestDto<MessageUpdateValueDto>>()
        // A request may carry several identities; each becomes its own entry, tagged with the
        // request's label or an empty string.
        param.defaultParam.requestList.forEach { request ->
            request.identities.forEach {
                originParams.add(
                    OriginParam(
                        mailboxId = it.remoteMailboxId,
                        messageId = it.messageId,
                        value = request.label.orEmpty()
                    )
                )
            }
        }

        // Example: two requests with two identities and one identity give entries 0, 1 and 2, and
        // three DELETE sub-requests with those ids.
        originParams.forEachIndexed { index, item ->
            val url = MailApi.messagePath(item.mailboxId, item.messageId)
            requests.add(RequestDto(index.toLong(), "DELETE", url, null))
        }

        return BatchRequestDto(requests)
    }

    override fun buildParams(): QueryParam<Param> {
        val defaultParam = defaultParamBuilder()
        val param = Param(defaultParam)
        return QueryParam(defaultParam.account.id, param)
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.verbose(TAG, -1, "onFailure: $errorCode $message")
        // A failure of the whole call marks every collected message as failed.
        originParams.forEach { failures.add(it.messageId) }
        return MpResource.error(
            id = -1,
            errorCode = errorCode,
            msg = message,
            data = false
        )
    }

    override fun prepare(param: Param) {
        // nothing
    }

    override fun newCall(param: Param): Call<BatchResponseDto<Unit>> {
        val api = apiHelper.getApi(
            account = param.defaultParam.account,
            requestApiType = ApiCategory.MAIL,
            latency = Timeout.VERY_SLOW
        ) as MailApi
        return api.batchUpdateMessages(buildBatchRequest(param))
    }

    override fun parseResponse(
        param: Param,
        loaded: BatchResponseDto<Unit>,
        headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        LogWriter.verbose(
            TAG,
            param.defaultParam.account.id,
            "onSuccess: ${loaded.responses.size} item(s)"
        )
        LogWriter.verbose(
            TAG,
            param.defaultParam.account.id,
            "onSuccess: isSuccess True - ${loaded.responses.filter { it.isSuccess }.size} item(s)"
        )
        LogWriter.verbose(
            TAG,
            param.defaultParam.account.id,
            "onSuccess: isSuccess False - ${loaded.responses.filter { it.isSuccess.not() }.size} item(s)"
        )

        loaded.responses.forEach {
            // The response id is turned back into an index into originParams, so a failed id 2
            // marks the third identity's message.
            if (it.isSuccess.not()) failures.add(originParams[it.id.toInt()].messageId)
        }

        return MpResource.success(-1, true)
    }

    data class OriginParam(
        val mailboxId: Long,
        val messageId: Long,
        val value: String
    )

    data class Param(
        val defaultParam: DefaultParam
    )

    companion object {
        private const val TAG = "MessageDelete"
    }
}
