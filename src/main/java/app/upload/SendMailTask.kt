package app.upload

import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.mail.SendMailDto
import com.dallanor.aeolos.model.MpResource
import api.ApiCategory
import api.DataApiFactory
import com.dallanor.aeolos.network.MpMailApi
import mail.send.MessageSendQuery
import retrofit2.Call
import sl.ReadReceiptResponse

internal class SendMailTask(
    private val apiHelper: DataApiFactory,
    private val paramBuilder: () -> MessageSendQuery.AccountParam,
    private val request: SendMailDto
) : RemoteOps<SendMailTask.SendParam, MpResource<Long?>, ReadReceiptResponse> {
    private var draftId = -1L

    override fun buildParams(): QueryParam<SendParam> {
        val defaultParam = paramBuilder()
        val param = SendParam(defaultParam)
        // Unlike SaveDraftTask, the key is always the account id, even when the request refers to
        // a message.
        draftId = defaultParam.account.id
        return QueryParam(draftId, param)
    }

    override fun onError(code: Int, reason: String): MpResource<Long?> {
        return MpResource.error<Long?>(draftId, code, reason, -1L)
    }

    override fun cancel(param: SendParam) {}

    override fun execute(param: SendParam): Call<ReadReceiptResponse> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL) as MpMailApi
        return api.sendMail(request)
    }

    override fun succeed(
        param: SendParam,
        loaded: ReadReceiptResponse,
        headers: Map<String, List<String>>
    ): MpResource<Long?> {
        // The response body is not read; the success value is the request's referred message id,
        // or -1 when none was set.
        return MpResource.success<Long?>(draftId, request.referredMessageId ?: -1L)
    }

    internal data class SendParam(val defaultParam: MessageSendQuery.AccountParam)
}
