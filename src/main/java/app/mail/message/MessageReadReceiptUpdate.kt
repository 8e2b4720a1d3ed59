/*
 * Performs one read-receipt action on a single message and reports the outcome tagged with that
 * message id. buildParams copies the message id into a field and wraps the fixed parameter with
 * its account id. newCall picks the endpoint from the action: the withdraw and scheduled-send
 * cancel actions post the action value with target and recipients, while DELETE removes the
 * receipt. The response body is not read, so any successful call yields true.
 */
package app.mail.message

import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import com.dallanor.aeolos.data.v2.mail.MessageReadReceiptValueDto
import com.dallanor.aeolos.model.MpMessageReadReceiptActionParam
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call
import okhttp3.ResponseBody
import app.mail.message.MessageQuery.ReadReceiptParam as ReadReceiptDefaultParam

internal class MessageReadReceiptUpdate(
    private val apiHelper: DataApiFactory,
    private val defaultParam: ReadReceiptDefaultParam
) : RemoteOps<MessageReadReceiptUpdate.Param, MpResource<Boolean>, ResponseBody> {

    /**
     * Stays -1 until buildParams runs, so results produced before that carry -1 as their id.
     */
    private var messageId: Long = -1

    data class Param(val defaultParam: ReadReceiptDefaultParam)

    override fun buildParams(): QueryParam<Param> {
        messageId = defaultParam.messageId
        return QueryParam(
            defaultParam.account.id,
            Param(defaultParam)
        )
    }

    override fun newCall(param: Param): Call<ResponseBody> {
        val apiService =
            apiHelper.getApi(
                account = param.defaultParam.account,
                requestApiType = ApiCategory.MAIL
            ) as MailApi

        // As a when expression this must cover every action, so a new Action constant needs its
        // own branch here before the code compiles.
        return when (param.defaultParam.param.action) {
            MpMessageReadReceiptActionParam.Action.WITHDRAW,
            MpMessageReadReceiptActionParam.Action.WITHDRAW_ALL,
            MpMessageReadReceiptActionParam.Action.SCHEDULE_SEND_CANCEL,
            MpMessageReadReceiptActionParam.Action.SCHEDULE_SEND_CANCEL_ALL -> apiService.updateReadReceipt(
                param.defaultParam.messageId,
                param.defaultParam.param.action.value,
                MessageReadReceiptValueDto.create(
                    param.defaultParam.param.target,
                    param.defaultParam.param.recipients
                )
            )

            MpMessageReadReceiptActionParam.Action.DELETE -> apiService.deleteReadReceipt(param.defaultParam.messageId)
        }
    }

    override fun prepare(param: Param) {}

    /**
     * Any successful response maps to true with the stored message id; the body and headers are
     * ignored.
     */
    override fun parseResponse(
        param: Param,
        loaded: ResponseBody,
        headers: Map<String, List<String>>
    ): MpResource<Boolean> = MpResource.success(messageId, true)

    /**
     * The error result reuses messageId and sets data to false.
     */
    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.verbose(TAG, -1L, "onFailure: $errorCode $message")
        return MpResource.error(
            messageId,
            errorCode, message, false
        )
    }

    companion object {
        const val TAG = "MessageUpdateReadReceipt"
    }
}
