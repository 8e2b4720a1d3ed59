/*
 * Sends many message read-flag updates in one batch call and records the ids of messages whose
 * update failed in a set owned by the caller. buildBatchRequest flattens every identity of every
 * request into pendingOrigins and numbers each batch entry by its position in that list.
 * parseResponse uses that number to map a failed response back to its message. If the whole call
 * fails, every pending message is marked as failed. If only some entries fail, the call still
 * returns success, and the failed ids appear only in failures.
 */
package app.mail.message

import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import api.Timeout
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.mail.message.MessageQuery.ModifyParam
import com.dallanor.aeolos.data.v2.batch.BatchRequestDto
import com.dallanor.aeolos.data.v2.batch.BatchResponseDto
import com.dallanor.aeolos.data.v2.batch.RequestDto
import com.dallanor.aeolos.data.v2.mail.MessageUpdateValueDto
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call

class UnreadUpdateBatch(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> ModifyParam,
    private val failures: MutableSet<Long>
) : RemoteOps<UnreadUpdateBatch.Param, MpResource<Boolean>, BatchResponseDto<Unit>> {

    companion object {
        fun createOriginParam(mailboxId: Long, messageId: Long, value: String) = OriginParam(mailboxId, messageId, value)
    }

    /**
     * A position in this list is the id sent with a batch entry and read back in parseResponse.
     */
    private val pendingOrigins = mutableListOf<OriginParam>()

    data class Param(val defaultParam: ModifyParam)

    private fun buildBatchRequest(param: Param): BatchRequestDto<MessageUpdateValueDto> {
        val requests = mutableListOf<RequestDto<MessageUpdateValueDto>>()
        param.defaultParam.requestList.forEach { requestInfo ->
            requestInfo.identities.forEach {
                // For example, request A with identities m1 and m2, plus request B with m3, yields
                // origins 0, 1 and 2. Each origin takes its request's label, or an empty string
                // when the label is null.
                pendingOrigins.add(createOriginParam(it.remoteMailboxId, it.messageId, requestInfo.label ?: ""))
            }
        }
        pendingOrigins.forEachIndexed { index, requestInfo ->
            val endPoint = MailApi.messagePathWithRepresentation(requestInfo.mailboxId, requestInfo.messageId)
            val value = MessageUpdateValueDto.ofReadFlag(requestInfo.value)
            // Each entry is a PATCH to the message's representation path, with a read flag built
            // from the origin's value.
            requests.add(RequestDto(index.toLong(), "PATCH", endPoint, value))
        }
        return BatchRequestDto(requests)
    }

    data class OriginParam(val mailboxId: Long, val messageId: Long, val value: String)

    override fun buildParams(): QueryParam<Param> {
        val defaultParam = defaultParamBuilder()
        val param = Param(defaultParam)
        val queryKey = defaultParam.account.id
        return QueryParam(queryKey, param)
    }

    override fun newCall(param: Param): Call<BatchResponseDto<Unit>> {
        val api = apiHelper.getApi(
            param.defaultParam.account,
            ApiCategory.MAIL,
            latency = Timeout.VERY_SLOW
        ) as MailApi
        return api.batchUpdateMessages(buildBatchRequest(param))
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.verbose("MessageUpdateUnread", -1, "onFailure: $errorCode $message")
        // The batch as a whole failed, so every message in pendingOrigins is added to failures,
        // and the result uses -1 as its key.
        pendingOrigins.forEach {
            failures.add(it.messageId)
        }
        return MpResource.error(-1, errorCode, message, false)
    }

    override fun prepare(param: Param) {
    }

    override fun parseResponse(param: Param, loaded: BatchResponseDto<Unit>, headers: Map<String, List<String>>): MpResource<Boolean> {
        LogWriter.verbose("MessageUpdateUnread", param.defaultParam.account.id, "onSuccess: ${loaded.responses.size} item(s)")
        LogWriter.verbose(
            "MessageUpdateUnread",
            param.defaultParam.account.id,
            "onSuccess: isSuccess True - ${loaded.responses.filter { it.isSuccess }.size} item(s)"
        )
        LogWriter.verbose(
            "MessageUpdateUnread",
            param.defaultParam.account.id,
            "onSuccess: isSuccess False - ${loaded.responses.filterNot { it.isSuccess }.size} item(s)"
        )
        loaded.responses.forEach {
            if (it.isSuccess.not()) {
                // Response ids are the list positions assigned in buildBatchRequest. With origins
                // m1, m2 and m3, a failed response with id 2 adds m3's messageId.
                val request = pendingOrigins.get(it.id.toInt())
                failures.add(request.messageId)
            }
        }
        // Success here means only that the batch call completed, and per-message failures are
        // reported through failures.
        return MpResource.success(-1L, true)
    }

}
