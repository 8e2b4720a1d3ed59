/*
 * Fetches an account's mailbox list from the mail API and wraps it in an MpResource keyed by the
 * account id. buildParams must run before the result methods because it sets resourceId from the
 * account that the builder returns.
 */
package mail.query

import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import api.Timeout
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.mail.MailboxDto
import com.dallanor.aeolos.model.MpResource
import mailbox.MailboxQuery

class MailboxListQuery(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> MailboxQuery.Param
) : RemoteOps<MailboxListQuery.ReadParam, MpResource<ListResponseDto<MailboxDto>>, ListResponseDto<MailboxDto>> {

    companion object {
        /**
         * A single shared placeholder is returned as the data of every error result, so failures
         * still carry a non-null list response.
         */
        private val EMPTY_RESPONSE = ListResponseDto<MailboxDto>(null, 0, null, null, 0)
    }

    private var resourceId: Long

    init {
        resourceId = -1
    }

    override fun buildParams(): QueryParam<ReadParam> {
        val defaultParam = defaultParamBuilder()
        val param = ReadParam(
            defaultParam
        )
        resourceId = defaultParam.account.id
        return QueryParam(resourceId, param)
    }

    override fun newCall(param: ReadParam): retrofit2.Call<ListResponseDto<MailboxDto>> {
        // Uses the VERY_SLOW timeout for this request. The listMailboxes arguments are fixed and
        // do not depend on the param.
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL, latency = Timeout.VERY_SLOW) as MailApi
        return api.listMailboxes(null, 0, 4096)
    }

    override fun prepare(param: ReadParam) {
        // do nothing
    }

    override fun parseResponse(
        param: ReadParam,
        loaded: ListResponseDto<MailboxDto>,
        headers: Map<String, List<String>>
    ): MpResource<ListResponseDto<MailboxDto>> {
        // Passes the server's list through unchanged, without reading the headers.
        return MpResource.success(resourceId, loaded)
    }

    override fun onError(errorCode: Int, message: String): MpResource<ListResponseDto<MailboxDto>> {
        return MpResource.error(
            resourceId,
            errorCode,
            message,
            EMPTY_RESPONSE
        )
    }

    data class ReadParam(val defaultParam: MailboxQuery.Param)
}
