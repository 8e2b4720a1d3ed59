/*
 * Approves an EAS document for one account over the network through the RemoteOps steps.
 * buildParams bundles the account parameter, the document id as text, the action's method tag and
 * a request body built from the comment. newCall picks the document API for that account and sends
 * the approval, and parseResponse or onError then wraps the outcome as a Boolean resource.
 * requestId is shared state set to the account id by buildParams, so buildParams must run before
 * either result step, or the resource is tagged with -1.
 */
package app.ixveto.network

import api.ApiCategory
import api.DataApiFactory
import api.DocumentApprovalApi
import app.data.QueryParam
import app.eas.DocumentQuery.AccountParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.eas.ApprovalMethodRequestDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.eas.MpEasApprovalActionParam
import okhttp3.ResponseBody
import retrofit2.Call

class ApproveDocumentNetwork(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> AccountParam,
    private val documentId: Long,
    private val actionParam: MpEasApprovalActionParam
) : RemoteOps<ApproveDocumentNetwork.ApproveParam, MpResource<Boolean>, ResponseBody> {

    private var requestId: Long = -1


    /**
     * A body goes out only when one was built from the comment; a null request is sent through
     * submitApproval, which takes no body.
     */
    private fun newCall(apiService: DocumentApprovalApi, param: ApproveParam) =
        if (param.request == null) apiService.submitApproval(
            param.documentId,
            param.method
        ) else apiService.submitApprovalWithRequest(param.documentId, param.method, param.request)

    override fun buildParams(): QueryParam<ApproveParam> {
        val defaultParam = defaultParamBuilder()
        requestId = defaultParam.account.id
        return QueryParam(
            id = requestId, value = ApproveParam(
                defaultParam, documentId.toString(),
                actionParam.method.tagName,
                ApprovalMethodRequestDto.fromComment(comment = actionParam.comment)

            )
        )
    }


    override fun newCall(param: ApproveParam): Call<ResponseBody> {
        val apiService = apiHelper.getApi(
            param.defaultParam.account,
            ApiCategory.EAS
        ) as DocumentApprovalApi
        return newCall(apiService, param)
    }

    override fun prepare(param: ApproveParam) {
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        return MpResource.Companion.error(requestId, errorCode, message, false)
    }


    override fun parseResponse(
        param: ApproveParam,
        loaded: ResponseBody,
        headers: Map<String, List<String>>,
    ): MpResource<Boolean> {
        // The body is never read: any response that reaches this step counts as success and yields
        // true under requestId.
        return MpResource.success(requestId, true)
    }


    data class ApproveParam(
        val defaultParam: AccountParam,
        val documentId: String,
        val method: String,
        val request: ApprovalMethodRequestDto?
    )
}
