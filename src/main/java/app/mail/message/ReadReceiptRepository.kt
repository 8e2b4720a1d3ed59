/*
 * Fetches the read-receipt snippet of one message from the mail API through the RemoteOps steps.
 * buildParams calls the supplied builder, keeps the message id in requestId and wraps it in a
 * QueryParam. newCall then requests that message from the read-receipt mailbox with a fixed field
 * list. parseResponse and onError wrap the result or failure with the stored requestId, so
 * buildParams has to run before either, or they report -1.
 */
package app.mail.message

import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import com.dallanor.aeolos.data.v2.Tags
import com.dallanor.aeolos.data.v2.mail.IReadReceiptSnippet
import com.dallanor.aeolos.data.v2.mail.UnifiedSnippetDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import app.data.QueryParam
import app.fetch.RemoteOps
import retrofit2.Call

class ReadReceiptRepository(private val apiHelper: DataApiFactory,
                            private val defaultParamBuilder: () -> ReceiptSnippetQuery.LoadSnippetParam
) : RemoteOps<ReadReceiptRepository.Param, MpResource<IReadReceiptSnippet>, UnifiedSnippetDto>{

    companion object {
        /**
         * Field names are joined once with commas, shared by all instances, and sent as the fields
         * parameter of every call.
         */
        private val tags: String = Tags.readReceiptSnippetFields.joinToString(",")
    }

    data class Param(val defaultParam: ReceiptSnippetQuery.LoadSnippetParam)

    /**
     * Stays -1 until buildParams runs; each later buildParams overwrites it, so success and error
     * results carry the id of the latest built request.
     */
    private var requestId: Long = -1L

    override fun buildParams(): QueryParam<Param> {
        val defaultParam = defaultParamBuilder()
        requestId = defaultParam.messageId
        return QueryParam(
            requestId,
            Param(defaultParam = defaultParam))
    }

    override fun prepare(param: Param) {
        // Nothing to prepare before the request.
    }

    override fun newCall(param: Param): Call<UnifiedSnippetDto> {
        val category = MpMailboxType.READ_RECEIPT.queryId
        val mailApi = apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL) as MailApi
        // The message id goes out as a string, and the mailbox id is the read-receipt type's query
        // id rather than any account-specific mailbox.
        return mailApi.getMessageSnippet(
            mailboxId = category,
            messageId = param.defaultParam.messageId.toString(),
            fields = tags
        )
    }

    override fun parseResponse(param: Param, loaded: UnifiedSnippetDto, headers: Map<String, List<String>>
    ): MpResource<IReadReceiptSnippet> {
        // The tag comes from requestId, not from param, and headers are ignored.
        return MpResource.success(requestId, loaded)
    }

    override fun onError(errorCode: Int, message: String): MpResource<IReadReceiptSnippet> {
        return MpResource.error(requestId, errorCode, message, null)
    }
}
