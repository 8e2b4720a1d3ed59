/*
 * Sends an approval action for one message and reports only whether the server accepted it. The
 * parameter is fixed at construction. buildParams copies its message id into requestId and keys
 * the query by account id. The response body is never read, so any successful reply becomes true
 * and any failure becomes an error carrying false.
 */
package app.mail.message

import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.mail.message.MessageQuery.ApprovalParam as MessageApprovalParam
import com.dallanor.aeolos.data.v2.mail.MessageApprovalValueDto
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call
import okhttp3.ResponseBody

internal class MessageApprovalUpdater(
    private val apiHelper: DataApiFactory,
    private val defaultParam: MessageApprovalParam,
) : RemoteOps<MessageApprovalUpdater.Param, MpResource<Boolean>, ResponseBody> {
    data class Param(val defaultParam: MessageApprovalParam)

    /**
     * Written by buildParams. Results built before it runs are tagged -1.
     */
    private var requestId: Long = -1L

    override fun buildParams(): QueryParam<Param> {
        requestId = defaultParam.messageId

        return QueryParam(defaultParam.account.id, Param(defaultParam))
    }

    override fun newCall(param: Param): Call<ResponseBody> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL) as MailApi
        // The approval box, the action and its message all come from actionParam. The message id
        // comes from the outer param.
        return api.approveMessage(
            param.defaultParam.actionParam.type,
            param.defaultParam.messageId,
            param.defaultParam.actionParam.action.value,
            MessageApprovalValueDto.create(param.defaultParam.actionParam.message)
        )
    }

    override fun prepare(param: Param) = Unit

    override fun parseResponse(
        param: Param, loaded: ResponseBody, headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        // The body is ignored, because reaching this point is itself the success signal.
        return MpResource.success(requestId, true)
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.verbose(
            "MessageUpdateApproval",
            -1L,
            "onFailure: $errorCode $message"
        )
        // The error keeps false as its data, so callers still get a boolean beside the code.
        return MpResource.error(requestId, errorCode, message, false)
    }

    companion object
}
