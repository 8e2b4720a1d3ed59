/*
 * Sends one starred-flag update for a single message and wraps the outcome as a boolean resource.
 * buildParams must run first: it takes a fresh parameter from the builder and stores the account
 * id in messageId, which parseResponse and onError then attach to their results. newCall sends the
 * update through the mail API with a very slow timeout.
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

class SingleStarredUpdate
    (
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> MessageQuery.MessageStarredParam,
) : RemoteOps<SingleStarredUpdate.SingleStarredParam, MpResource<Boolean>, MessageDto> {

    data class SingleStarredParam(
        val defaultParam: MessageQuery.MessageStarredParam,
    ) {
        override fun toString(): String = "MessageStarredParam(defaultParam=$defaultParam)"
    }

    // Stays -1 until buildParams runs, so an error reported before that carries -1.
    private var messageId: Long = -1;

    override fun buildParams(): QueryParam<SingleStarredParam> {
        val starredParam = defaultParamBuilder()
        val param = SingleStarredParam(starredParam)
        // messageId receives the account id here, the same value passed to QueryParam below.
        messageId = param.defaultParam.account.id
        return QueryParam(param.defaultParam.account.id, param)
    }

    override fun newCall(param: SingleStarredParam): Call<MessageDto> {
        val api =
            apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL, latency = Timeout.VERY_SLOW) as MailApi
        // The mailbox argument is always the reserved id of the SENT mailbox; of the four update
        // fields only the second is set, to isStarred.
        return api.updateMessage(
            MpMailboxType.SENT.reservedId.toString(),
            param.defaultParam.mailId.toString(), request = MessageUpdateValueDto(
                null, param.defaultParam.isStarred, null, null
            )
        )
    }

    override fun prepare(param: SingleStarredParam) {

    }

    override fun parseResponse(
        param: SingleStarredParam,
        loaded: MessageDto,
        headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        // The response body and headers are not read; any parsed response yields success with
        // value true.
        return MpResource.success(messageId, true)
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        return MpResource.error(messageId, errorCode, message, null)
    }
}
