/*
 * Sets or clears the pinned flag on a batch of messages with one request, and adds each message
 * whose update failed to a caller-supplied set. buildParams calls the builder for a fresh modify
 * parameter keyed by account id. newCall obtains the mail API with a very slow timeout and, while
 * building the batch, flattens the request list into originParams. Because parseResponse and
 * onError both look up originParams, newCall has to run before either; without it, onError records
 * nothing.
 */
package app.mail.message

import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import api.Timeout
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import com.dallanor.aeolos.data.v2.batch.BatchRequestDto
import com.dallanor.aeolos.data.v2.batch.BatchResponseDto
import com.dallanor.aeolos.data.v2.batch.RequestDto
import com.dallanor.aeolos.data.v2.mail.MessageUpdateValueDto
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call
import app.mail.message.MessageQuery.ModifyParam as DefaultParam

/**
 * The caller owns failures and this class only adds to it, so ids from other operations sharing
 * the set remain.
 */
internal class MessagePinUpdate(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> DefaultParam,
    private val failures: MutableSet<Long>
) : RemoteOps<MessagePinUpdate.Param, MpResource<Boolean>, BatchResponseDto<Unit>> {

    /**
     * One message flattened from a request entry; value holds the entry label, read as the pin
     * flag.
     */
    data class OriginParam(val mailboxId: Long, val messageId: Long, val value: String)
    data class Param(val defaultParam: DefaultParam)

    /**
     * The index of each entry is used as its batch request id, so response ids resolve back to
     * messages.
     */
    private val originParams = mutableListOf<OriginParam>()

    private fun buildRequest(param: Param): BatchRequestDto<MessageUpdateValueDto> {
        /**
         * Every identity of an entry becomes its own OriginParam with the entry's label, so 3
         * identities across 2 entries give request ids 0 to 2.
         */
        param.defaultParam.requestList.forEach {
            originParams.addAll(it.identities.map { id -> OriginParam(id.remoteMailboxId, id.messageId, it.label ?: "") })
        }
        // Request ids are indices into originParams so failed responses can be mapped back
        val requests = originParams.mapIndexed { idx, origin ->
            RequestDto(
                idx.toLong(),
                "PATCH",
                MailApi.messagePathWithRepresentation(origin.mailboxId, origin.messageId),
                MessageUpdateValueDto.ofPinned(origin.value == "Y")
            )
        }
        return BatchRequestDto(requests)
    }

    override fun buildParams(): QueryParam<Param> {
        val defaultParam = defaultParamBuilder()
        return QueryParam(
            defaultParam.account.id,
            Param(defaultParam)
        )
    }

    override fun newCall(param: Param): Call<BatchResponseDto<Unit>> {
        val apiService =
            apiHelper.getApi(
                account = param.defaultParam.account,
                requestApiType = ApiCategory.MAIL,
                latency = Timeout.VERY_SLOW
            ) as MailApi
        // originParams is populated only here, as the batch body is built.
        return apiService.batchUpdateMessages(buildRequest(param))
    }

    override fun prepare(param: Param) {}

    override fun parseResponse(
        param: Param,
        loaded: BatchResponseDto<Unit>,
        headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        LogWriter.verbose(
            TAG, param.defaultParam.account.id,
            "onSuccess: ${loaded.responses.size} item(s)"
        )

        LogWriter.verbose(
            TAG, param.defaultParam.account.id,
            "onSuccess: isSuccess True - ${loaded.responses.filter { it.isSuccess }.size} item(s)"
        )
        LogWriter.verbose(
            TAG, param.defaultParam.account.id,
            "onSuccess: isSuccess False - ${loaded.responses.filter { !it.isSuccess }.size} item(s)"
        )

        // Each failed item's request id indexes originParams; for example, id 0 records the first
        // flattened message.
        loaded.responses.filter { !it.isSuccess }.forEach {
            failures.add(originParams[it.id.toInt()].messageId)
        }
        // Success with id -1 is returned whenever a batch response arrives, even if some items
        // failed; those failures appear only in the failures set.
        return MpResource.success(id = -1, data = true)
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.verbose(TAG, -1L, "onFailure: $errorCode $message")
        // A failed call means no item results exist, so the whole batch is recorded as failed.
        originParams.forEach {
            failures.add(it.messageId)
        }
        return MpResource.error(
            id = -1, errorCode = errorCode, msg = message,
            data = false
        )
    }

    companion object {
        const val TAG = "MessageUpdatePinned"
    }
}
