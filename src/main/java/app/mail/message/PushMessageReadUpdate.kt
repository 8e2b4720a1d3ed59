/*
 * Sends one message update with a fixed MessageUpdateValueDto through MailApi and reports the
 * outcome as an MpResource<Boolean> keyed by account id. buildParams must run before the other
 * methods. It invokes the caller's lambda, wraps the result and records the account id that
 * onError and parseResponse put on their results.
 */
package app.mail.message

import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import api.Timeout
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.mail.MessageDto
import com.dallanor.aeolos.data.v2.mail.MessageUpdateValueDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import retrofit2.Call

class PushMessageReadUpdate(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> MessageQuery.PushMessageReadParam
) : RemoteOps<PushMessageReadUpdate.PushMessageReadParam, MpResource<Boolean>, MessageDto> {

    /**
     * Stays -1 until buildParams runs, so an error built before then carries -1 as its key.
     */
    private var accountId = -1L

    override fun buildParams(): QueryParam<PushMessageReadParam> {
        val queryParam = PushMessageReadParam(defaultParamBuilder())
        accountId = queryParam.defaultParam.account.id
        return QueryParam(queryParam.defaultParam.account.id, queryParam)
    }

    /**
     * Requests the mail API with the VERY_SLOW timeout. The path is built from the all-mail query
     * id and the wrapped param's mailBoxId as text.
     */
    override fun newCall(param: PushMessageReadParam): Call<MessageDto> {
        val api =
            apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL, latency = Timeout.VERY_SLOW) as MailApi
        return api.updateMessage(
            MpMailboxType.ALL_MAIL.queryId,
            param.defaultParam.mailBoxId.toString(),
            request = MessageUpdateValueDto("Y", null, null, null)
        )
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        return MpResource.error(accountId, errorCode, message, null)
    }

    override fun prepare(param: PushMessageReadParam) {
    }

    /**
     * The response body is not read, so any response that reaches this method maps to
     * success(true).
     */
    override fun parseResponse(
        param: PushMessageReadParam,
        loaded: MessageDto,
        headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        return MpResource.success(accountId, true)
    }
    data class PushMessageReadParam(val defaultParam: MessageQuery.PushMessageReadParam)

}
