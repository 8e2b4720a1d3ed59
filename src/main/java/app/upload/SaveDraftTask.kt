/*
 * Saves the draft to the server through MailApi.saveDraft as a RemoteOps step. buildParams must
 * run first, because it sets draftId, which keys both the error result and the success result. The
 * key is the request's referred message id when present, else the account id. A successful
 * response must carry a positive messageId, which becomes the result value.
 */
package app.upload

import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.mail.SaveDraftResponseDto
import com.dallanor.aeolos.data.v2.mail.SendMailDto
import com.dallanor.aeolos.model.MpResource
import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import mail.send.MessageSendQuery
import retrofit2.Call

internal class SaveDraftTask(
    private val apiHelper: DataApiFactory,
    private val paramBuilder: () -> MessageSendQuery.AccountParam,
    private val request: SendMailDto
) : RemoteOps<SaveDraftTask.SaveParam, MpResource<Long?>, SaveDraftResponseDto> {
    /**
     * Holds -1 until buildParams runs, so an error reported before then is keyed by -1.
     */
    private var draftId = -1L

    override fun buildParams(): QueryParam<SaveParam> {
        val defaultParam = paramBuilder()
        val param = SaveParam(defaultParam)
        // For example, a referredMessageId of 42 gives key 42, and a null one gives the account's
        // id.
        draftId = request.referredMessageId ?: defaultParam.account.id
        return QueryParam(draftId, param)
    }

    override fun prepare(param: SaveParam) {}

    override fun onError(errorCode: Int, message: String): MpResource<Long?> {
        // The error result carries -1 as its value.
        return MpResource.error<Long?>(draftId, errorCode, message, -1L)
    }

    override fun newCall(param: SaveParam): Call<SaveDraftResponseDto> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL) as MailApi
        return api.saveDraft(request)
    }

    @Throws(MailApiException::class)
    override fun parseResponse(
        param: SaveParam,
        loaded: SaveDraftResponseDto,
        headers: Map<String, List<String>>
    ): MpResource<Long?> {
        // A messageId of zero or less is logged and turned into a MailApiException instead of a
        // success.
        if (loaded.messageId <= 0L) {
            LogWriter.error(ACTIVITY_NAME, param.defaultParam.account.id, "missing draft messageId !")
            throw MailApiException(50200001, "missing draft messageId")
        }
        return MpResource.success(draftId, loaded.messageId)
    }

    internal data class SaveParam(val defaultParam: MessageSendQuery.AccountParam)

    companion object {
        private const val ACTIVITY_NAME = "MessageSaveItem"
    }
}
