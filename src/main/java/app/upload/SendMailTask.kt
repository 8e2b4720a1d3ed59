/*
 * Sends the prepared SendMailDto through MailApi.sendMail as a RemoteOps step. buildParams must
 * run first to set draftId, which here is always the account id. The response body is never read.
 * Success reports the request's referred message id, or -1 when there is none.
 */
package app.upload

import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.mail.SendMailDto
import com.dallanor.aeolos.model.MpResource
import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import mail.send.MessageSendQuery
import retrofit2.Call
import okhttp3.ResponseBody

internal class SendMailTask(
    private val apiHelper: DataApiFactory,
    private val paramBuilder: () -> MessageSendQuery.AccountParam,
    private val request: SendMailDto
) : RemoteOps<SendMailTask.SendParam, MpResource<Long?>, ResponseBody> {
    /**
     * Holds -1 until buildParams sets it to the account id.
     */
    private var draftId = -1L

    override fun buildParams(): QueryParam<SendParam> {
        val defaultParam = paramBuilder()
        val param = SendParam(defaultParam)
        draftId = defaultParam.account.id
        return QueryParam(draftId, param)
    }

    override fun onError(errorCode: Int, message: String): MpResource<Long?> {
        return MpResource.error<Long?>(draftId, errorCode, message, -1L)
    }

    override fun prepare(param: SendParam) {}

    override fun newCall(param: SendParam): Call<ResponseBody> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL) as MailApi
        return api.sendMail(request)
    }

    override fun parseResponse(
        param: SendParam,
        loaded: ResponseBody,
        headers: Map<String, List<String>>
    ): MpResource<Long?> {
        // The value comes from the request, not the response. For example, a new mail with no
        // referred message yields -1.
        return MpResource.success<Long?>(draftId, request.referredMessageId ?: -1L)
    }

    internal data class SendParam(val defaultParam: MessageSendQuery.AccountParam)
}
