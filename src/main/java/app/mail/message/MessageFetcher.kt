/*
 * Fetches one message's content from the mail API and passes the DTO through unchanged inside a
 * resource. Parameters come from the builder on each buildParams call. newCall sends the query
 * name (empty when null), the message id as text and the requested parts.
 */
package app.mail.message

import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import app.data.QueryParam
import app.fetch.RemoteOps
import app.mail.message.MessageContentQuery.ContentParam
import com.dallanor.aeolos.data.v2.mail.MessageDto
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call

class MessageFetcher<T>(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> ContentParam<T>,
) : RemoteOps<MessageFetcher.Param<T>, MpResource<MessageDto>, MessageDto> {
    data class Param<T>(val defaultParam: ContentParam<T>)

    override fun buildParams(): QueryParam<Param<T>> {
        val defaultParam = defaultParamBuilder()
        return QueryParam(defaultParam.account.id, Param(defaultParam))
    }

    override fun newCall(param: Param<T>): Call<MessageDto> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL) as MailApi
        return api.getMessage(
            param.defaultParam.contentLoader.queryName.orEmpty(),
            param.defaultParam.contentLoader.messageId.toString(),
            param.defaultParam.contentLoader.requestedParts
        )
    }

    override fun prepare(param: Param<T>) = Unit

    override fun parseResponse(
        param: Param<T>, loaded: MessageDto, headers: Map<String, List<String>>
    ): MpResource<MessageDto> {
        // A success is tagged with the account id rather than a message id.
        return MpResource.success(param.defaultParam.account.id, loaded)
    }

    override fun onError(errorCode: Int, message: String): MpResource<MessageDto> {
        // Errors carry -1 and no data, because this class keeps no per-request state.
        return MpResource.error(-1L, errorCode, message, null)
    }

    companion object
}
