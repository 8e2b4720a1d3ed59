/*
 * Applies a spam action to a list of messages by sending them all as one batch request, then
 * splits the per-item replies into succeeded and failed message ids. newCall builds the batch from
 * the targets, recording each one as a SpamMessageRef in pendingRefs; a ref's position becomes its
 * request id, and parseResponse uses each reply's id to look the ref back up. After a parsed
 * response it posts a mail folder sync request for the account to DelayedMailFolderSync.
 */
package app.mail.message

import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import api.Timeout
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.sync.SyncCommand
import app.sync.SyncRequestEvent
import app.sync2.DelayedMailFolderSync
import com.dallanor.aeolos.data.v2.batch.BatchRequestDto
import com.dallanor.aeolos.data.v2.batch.BatchResponseDto
import com.dallanor.aeolos.data.v2.batch.RequestDto
import com.dallanor.aeolos.model.MpMessageSpamResult
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call

class SpamUpdateBatch(
    private val apiHelper: DataApiFactory,
    private val delayedFolderSync: DelayedMailFolderSync,
    private val defaultParam: MessageQuery.SpamParam,
) : RemoteOps<SpamUpdateBatch.SpamUpdateParam, MpResource<MpMessageSpamResult>, BatchResponseDto<Unit>>{

    data class SpamUpdateParam(
        val defaultParam: MessageQuery.SpamParam
    ) {
        override fun toString(): String = "Param(defaultParam=$defaultParam)"
    }

    /**
     * Written by buildRequest and read by parseResponse; its indexes must stay aligned with the
     * request ids sent, because replies are matched to messages only by position.
     */
    private val pendingRefs: MutableList<SpamMessageRef> = mutableListOf()

    private fun buildRequest(param: SpamUpdateParam) : BatchRequestDto<Unit> {
        val list = mutableListOf<RequestDto<Unit>>()
        // Every target gets the same action value, taken from the shared spam param.
        pendingRefs.addAll(
            param.defaultParam.targetList.mapNotNull { paramItem ->
                return@mapNotNull SpamMessageRef(paramItem.remoteMailboxId, paramItem.messageId, param.defaultParam.param.action.value)
            }
        )
        // Ids follow list order: with targets A and B, A is sent as id 0 and B as id 1, so a reply
        // with id 1 maps back to B's messageId.
        pendingRefs.forEachIndexed { index, s ->
            val path = MailApi.messagePathWithValue(s.mailboxId, s.messageId, s.value)
            list.add(RequestDto(index.toLong(), "POST", path, null))
        }
        return BatchRequestDto(list)
    }


    override fun buildParams(): QueryParam<SpamUpdateParam> {
        val param = SpamUpdateParam(defaultParam)
        return QueryParam(defaultParam.account.id, param)
    }

    override fun newCall(param: SpamUpdateParam): Call<BatchResponseDto<Unit>> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL, latency = Timeout.VERY_SLOW) as MailApi
        return api.batchRequest(buildRequest(param))
    }
    override fun prepare(param: SpamUpdateParam) {
    }
    override fun parseResponse(param: SpamUpdateParam, loaded: BatchResponseDto<Unit>, headers: Map<String, List<String>>): MpResource<MpMessageSpamResult> {
        // batch 응답 결과 중 success인 것은 successList에, fail인 것은 failList에 모은다
        LogWriter.verbose("MessageUpdateSpam", param.defaultParam.account.id, "onSuccess: ${loaded.responses.size} item(s)")
        LogWriter.verbose("MessageUpdateSpam", param.defaultParam.account.id, "onSuccess: isSuccess True - ${loaded.responses.filter { it.isSuccess }.size} item(s)")
        LogWriter.verbose("MessageUpdateSpam", param.defaultParam.account.id, "onSuccess: isSuccess False - ${loaded.responses.filter { !it.isSuccess }.size} item(s)")
        val successList = mutableListOf<Long>()
        val failList = mutableListOf<Long>()
        loaded.responses.forEach { 
            if(it.isSuccess)
                // A reply whose id is not a valid index of pendingRefs throws here.
                successList.add(pendingRefs[it.id.toInt()].messageId)
            else
                failList.add(pendingRefs[it.id.toInt()].messageId)
        }
        LogWriter.info("MessageUpdateSpam", param.defaultParam.account.id, "folder sync request to delay mail folder sync")
        // The folder sync is requested after every parsed batch response, even when all items
        // failed, and the delay is set to 200 ms before posting.
        delayedFolderSync.delayMillis = 200
        delayedFolderSync.post(
            SyncRequestEvent(param.defaultParam.account.id, SyncCommand.MAIL_FOLDER_SYNC)
        )
        // The result pairs the original spam action param with both id lists.
        return MpResource.success(param.defaultParam.account.id, MpMessageSpamResult.create(param.defaultParam.param, successList, failList))
    }
    override fun onError(errorCode: Int, message: String): MpResource<MpMessageSpamResult> {
        LogWriter.verbose("MessageUpdateSpam", -1, "onFailure: $errorCode $message")
        // onError receives no param, so the error carries -1 as its account and an empty spam
        // result.
        return MpResource.error(-1, errorCode, message, MpMessageSpamResult.empty())
    }

    data class SpamMessageRef(val mailboxId:Long, val messageId: Long, val value:String) {
        override fun toString(): String = "OriginParam(mailboxId=$mailboxId, messageId=$messageId, value=$value)"
    }
}
