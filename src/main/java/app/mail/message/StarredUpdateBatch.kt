/*
 * Sets or clears the starred flag on many messages through one batch of PATCH requests and reports
 * failed messages through the failures set passed in by the caller. newCall builds the batch from
 * the builder's request groups, keeping a StarredMessageRef per message in pendingRefs, whose
 * index is the request id. parseResponse adds the ids of failed replies to failures but still
 * returns success, while onError marks every pending message as failed. Per-message outcomes are
 * therefore read from failures, not from the returned boolean.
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

class StarredUpdateBatch(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> MessageQuery.ModifyParam,
    private val failures: MutableSet<Long>,
) : RemoteOps<StarredUpdateBatch.StarredUpdateParam, MpResource<Boolean>, BatchResponseDto<Unit>> {

    data class StarredUpdateParam(
        val defaultParam: MessageQuery.ModifyParam,
    ) {
        override fun toString(): String = "Param(defaultParam=$defaultParam)"
    }

    private val pendingRefs: MutableList<StarredMessageRef> = mutableListOf()

    private fun buildRequest(param: StarredUpdateParam): BatchRequestDto<MessageUpdateValueDto> {
        val list = mutableListOf<RequestDto<MessageUpdateValueDto>>()
        // Every message in a group shares that group's label; a null label becomes an empty
        // string, which later sends unstarred.
        param.defaultParam.requestList.forEach { requestParamList ->
            pendingRefs.addAll(
                requestParamList.identities.mapNotNull { paramItem ->
                    return@mapNotNull StarredMessageRef(
                        paramItem.remoteMailboxId,
                        paramItem.messageId,
                        requestParamList.label.orEmpty()
                    )
                }
            )
        }
        pendingRefs.forEachIndexed { index, starredMessageRef ->
            val path = MailApi.messagePathWithRepresentation(starredMessageRef.mailboxId, starredMessageRef.messageId)
            // Only the exact label "Y" stars a message; an empty or any other label sends false.
            // Example: a "Y" group with messages 5 and 6 plus a null-label group with 7 gives ids
            // 0 and 1 starred and id 2 unstarred.
            list.add(RequestDto(index.toLong(), "PATCH", path, MessageUpdateValueDto.ofStarred(starredMessageRef.value == "Y")))
        }
        return BatchRequestDto(list)
    }


    override fun buildParams(): QueryParam<StarredUpdateParam> {
        val starredParam = defaultParamBuilder()
        val param = StarredUpdateParam(starredParam)
        return QueryParam(starredParam.account.id, param)
    }

    override fun newCall(param: StarredUpdateParam): Call<BatchResponseDto<Unit>> {
        val api =
            apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL, latency = Timeout.VERY_SLOW) as MailApi
        return api.batchUpdateMessages(buildRequest(param))
    }

    override fun prepare(param: StarredUpdateParam) {
    }

    override fun parseResponse(
        param: StarredUpdateParam,
        loaded: BatchResponseDto<Unit>,
        headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        // batch 응답 결과 중 fail인 메시지 id는 failures에 모은다
        LogWriter.verbose(
            "MessageUpdateStarred",
            param.defaultParam.account.id,
            "onSuccess: ${loaded.responses.size} item(s)"
        )
        LogWriter.verbose(
            "MessageUpdateStarred",
            param.defaultParam.account.id,
            "onSuccess: isSuccess True - ${loaded.responses.filter { it.isSuccess }.size} item(s)"
        )
        LogWriter.verbose(
            "MessageUpdateStarred",
            param.defaultParam.account.id,
            "onSuccess: isSuccess False - ${loaded.responses.filter { !it.isSuccess }.size} item(s)"
        )
        loaded.responses.forEach {
            when (it.isSuccess) {
                true -> Unit
                // Reply ids index pendingRefs, so a failed reply with id 2 records the messageId
                // of the third ref.
                false -> failures.add(pendingRefs[it.id.toInt()].messageId)
            }
        }
        // Returns true with account -1 even when some items failed.
        return MpResource.success(-1, true)
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.verbose("MessageUpdateStarred", -1, "onFailure: $errorCode $message")
        // If the error comes before buildRequest ran, pendingRefs is empty and nothing is
        // recorded.
        pendingRefs.forEach { failures.add(it.messageId) }
        return MpResource.error(-1, errorCode, message, false)
    }

    data class StarredMessageRef(val mailboxId: Long, val messageId: Long, val value: String) {
        override fun toString(): String = "OriginParam(mailboxId=$mailboxId, messageId=$messageId, value=$value)"
    }
}
