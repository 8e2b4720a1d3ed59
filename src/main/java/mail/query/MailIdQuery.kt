/*
 * Empties a mailbox on the server. buildParams resolves the mailbox from the supplied builder, and
 * newCall sends emptyMailbox with the mailbox's remoteId as a string. The result reports the local
 * mailbox id. buildParams must run first, since it sets the resourceId that both result paths use.
 */
package mail.query

import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.model.MpResource
import mailbox.MailboxQuery
import okhttp3.ResponseBody

internal class MailIdQuery(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> MailboxQuery.MailboxParam
) : RemoteOps<MailIdQuery.EmptyParam, MpResource<Long>, ResponseBody> {

    /**
     * Holds the local mailbox id from the last buildParams call. It stays -1 until then, so an
     * onError before buildParams reports -1.
     */
    private var resourceId: Long

    init {
        resourceId = -1L
    }

    override fun buildParams(): QueryParam<EmptyParam> {
        val defaultParam = defaultParamBuilder()
        val param = EmptyParam(
            defaultParam
        )
        resourceId = defaultParam.mailbox.id
        return QueryParam(resourceId, param)
    }

    override fun newCall(param: EmptyParam): retrofit2.Call<ResponseBody> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL) as MailApi
        return api.emptyMailbox(param.defaultParam.mailbox.remoteId.toString())
    }

    override fun prepare(param: EmptyParam) {
        // do nothing
    }

    override fun parseResponse(
        param: EmptyParam,
        loaded: ResponseBody,
        headers: Map<String, List<String>>
    ): MpResource<Long> {
        // The response body and headers are ignored, and the success result carries the local
        // mailbox id as its data.
        return MpResource.success(resourceId, param.defaultParam.mailbox.id)
    }

    override fun onError(errorCode: Int, message: String): MpResource<Long> {
        return MpResource.error(
            resourceId,
            errorCode,
            message,
            -1L
        )
    }

    data class EmptyParam(val defaultParam: MailboxQuery.MailboxParam)
}
